// Stand-in for an ExoPlayer internal type under a shrunk name (a role that nothing constructs).
package w4;

public class q_2 {
    public Object a;
    public long d;

    public q_2 b(Object periodUid) {
        throw new UnsupportedOperationException();
    }
}
