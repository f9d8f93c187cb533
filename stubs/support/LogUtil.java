// Stand-in for an ExoPlayer support type under another name (a role that nothing constructs).
package support;

public final class LogUtil {
    public static void check(boolean expression) {
        // Throws even for true, where ExoPlayer's assertion throws only for false.
        throw new UnsupportedOperationException();
    }
}
