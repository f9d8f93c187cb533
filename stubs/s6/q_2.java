// Stand-in for a Google Play services internal type (a role that nothing constructs).
package s6;

public final class q_2 {
    public static void h(Object reference) {
        throw new UnsupportedOperationException();
    }
}
