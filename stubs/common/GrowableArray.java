// Stand-in for a growable primitive array of a collection library (a role of AnalyticsReporter that nothing constructs).
package common;

public class GrowableArray {
    public Object array;
    public int size;

    public void ensureCapacity(int size, int extra) {
    }
}
