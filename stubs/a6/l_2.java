// Stand-in for a Volley internal logger under a shrunk name (a role that nothing constructs).
package a6;

public final class l_2 {
    public static void h(String message) {
        throw new UnsupportedOperationException();
    }
}
