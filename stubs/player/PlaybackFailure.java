// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package player;

public class PlaybackFailure extends Exception {
    /**
     * The type and errorCode are dropped here; ExoPlayer keeps both as public fields.
     */
    public PlaybackFailure(int type, Throwable cause, int errorCode) {
        super(cause);
    }
}
