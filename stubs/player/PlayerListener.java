// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package player;

public interface PlayerListener {
    void onFailure(PlaybackFailure failure);
}
