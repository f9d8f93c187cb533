// Stand-in for a Google Play services internal type (a role that nothing constructs).
package s7;

public class h_2 {
    public void b(Exception exception) {
        throw new UnsupportedOperationException();
    }
}
