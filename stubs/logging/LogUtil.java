// Stand-in for a Google internal logger (a role that nothing constructs).
package logging;

public final class LogUtil {
    public static void log(String tag, String message) {
        throw new UnsupportedOperationException();
    }
}
