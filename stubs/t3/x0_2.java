// Stand-in for an ExoPlayer internal type under a shrunk name (a role that nothing constructs).
package t3;

import android.util.Pair;

import w4.m_2;

public class x0_2 implements Runnable {
    public x0_2(Object owner, Pair pair, m_2 data, int kind) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
