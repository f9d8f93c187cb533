// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package adruntime;

public class AdRuntime {
    public static AdRuntime instance;
    public ErrorReporter errorReporter;

    public interface ErrorReporter {
        void report(Throwable error, String where);
    }
}
