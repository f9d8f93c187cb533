// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package adutil;

public final class AdErrorLogger {
    public static void logError(Throwable error, String message) {
        throw new UnsupportedOperationException();
    }
}
