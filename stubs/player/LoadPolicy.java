// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package player;

import upstream.BufferPool;

public class LoadPolicy {
    public LoadPolicy(BufferPool allocator, int minBufferMs, int maxBufferMs, boolean prioritizeTime) {
    }
}
