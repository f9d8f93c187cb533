// Stand-in for a collection library's int consumer (a role of AnalyticsReporter that nothing constructs).
package collect;

public interface IntCallback {
    void appendSeparated(IntSource source, int num);
}
