// Stand-in for an ExoPlayer internal type under a shrunk name (a role that nothing constructs).
package t3;

import android.util.Pair;

import w4.h_2;
import w4.m_2;

public class y0_2 implements Runnable {
    public y0_2(Object owner, Pair pair, h_2 info, m_2 data, int kind) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
