// Stand-in for an ExoPlayer support type under another name (a role that nothing constructs).
package support;

public final class Platform {
    public static int LEVEL;
}
