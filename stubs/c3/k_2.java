// Stand-in for a WorkManager internal type under a shrunk name (a role that nothing constructs).
package c3;

public class k_2 {
    public void j(Object value) {
        throw new UnsupportedOperationException();
    }

    public void k(Throwable error) {
        throw new UnsupportedOperationException();
    }
}
