// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package upstream;

public class BufferPool {
}
