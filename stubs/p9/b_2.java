// Stand-in for a Crashlytics internal type under a shrunk name (a role that nothing constructs).
package p9;

public interface b_2 {
    StackTraceElement[] d(StackTraceElement[] stackTrace);
}
