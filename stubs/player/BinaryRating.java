// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package player;

public class BinaryRating extends Rating {
    public static String KEY_RATED;
    public static String KEY_THUMBS_UP;

    public BinaryRating() {
    }

    public BinaryRating(boolean thumbsUp) {
    }
}
