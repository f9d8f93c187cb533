// Stand-in for a Crashlytics internal type under a shrunk name (a role that nothing constructs).
package p7;

import p9.b_2;

public class v_2 implements b_2 {
    public v_2(int maxDepth) {
    }

    @Override
    public StackTraceElement[] d(StackTraceElement[] stackTrace) {
        throw new UnsupportedOperationException();
    }
}
