// Stand-in for an ExoPlayer internal type under a shrunk name (a role that nothing constructs).
package t3;

import android.util.Pair;

import java.io.IOException;

import w4.h_2;
import w4.m_2;

public class z0 implements Runnable {
    public z0(Object owner, Pair pair, h_2 info, m_2 data, IOException error, boolean canceled, int kind) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
