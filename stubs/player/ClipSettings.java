// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package player;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public class ClipSettings implements Bundleable {
    public static String KEY_START_POSITION_MS;
    public static String KEY_END_POSITION_MS;
    public static String KEY_RELATIVE_TO_LIVE_WINDOW;
    public static String KEY_RELATIVE_TO_DEFAULT_POSITION;
    public static String KEY_STARTS_AT_KEY_FRAME;
    public static ClipSettings DEFAULT;
    public static Bundleable.Creator CREATOR;
    public long startPositionMs;
    public long endPositionMs;
    public boolean relativeToLiveWindow;
    public boolean relativeToDefaultPosition;
    public boolean startsAtKeyFrame;

    /**
     * toBundle throws in this stub, unlike ExoPlayer's clipping properties, which write these
     * fields into a Bundle.
     */
    @Override
    public Bundle toBundle() {
        throw new UnsupportedOperationException();
    }
}
