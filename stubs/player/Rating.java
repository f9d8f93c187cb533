// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package player;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public abstract class Rating implements Bundleable {
    public static String KEY_RATING_TYPE;

    @Override
    public Bundle toBundle() {
        throw new UnsupportedOperationException();
    }
}
