// Stand-in for an ExoPlayer internal type under a shrunk name (a role that nothing constructs).
package w4;

public class h_2 {
}
