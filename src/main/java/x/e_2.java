package x;

public final class e_2 {
    public static boolean a(int flags, int value) {
        return flags == value;
    }
}
