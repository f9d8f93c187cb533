// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package player;

public class ClipProperties extends ClipSettings {
    public static ClipProperties UNSET;

    /**
     * Nothing is copied from the builder, unlike ExoPlayer, which takes its fields from it.
     */
    public ClipProperties(ClipBuilder builder) {
    }
}
