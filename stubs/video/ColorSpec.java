// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package video;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public class ColorSpec implements Bundleable {
    public static String KEY_COLOR_SPACE;
    public static String KEY_COLOR_RANGE;
    public static String KEY_COLOR_TRANSFER;
    public static String KEY_HDR_STATIC_INFO;
    public static Bundleable.Creator CREATOR;

    /**
     * Drops its arguments; ExoPlayer's ColorInfo keeps them and bundles them.
     */
    public ColorSpec(int colorSpace, byte[] hdrStaticInfo, int colorRange, int colorTransfer) {
    }

    @Override
    public Bundle toBundle() {
        throw new UnsupportedOperationException();
    }
}
