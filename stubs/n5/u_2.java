// Stand-in for an ExoPlayer internal type under a shrunk name (a role that nothing constructs).
package n5;

public interface u_2 {
    boolean c(Runnable runnable);
}
