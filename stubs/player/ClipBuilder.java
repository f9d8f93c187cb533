// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package player;

public class ClipBuilder {
    public long startPositionMs;
    public long endPositionMs;
    public boolean relativeToLiveWindow;
    public boolean relativeToDefaultPosition;
    public boolean startsAtKeyFrame;
}
