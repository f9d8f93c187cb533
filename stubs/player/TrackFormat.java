// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package player;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public class TrackFormat extends TrackFormatBuilder implements Bundleable {
    public static String KEY_ID;
    public static String KEY_LABEL;
    public static String KEY_LANGUAGE;
    public static String KEY_SELECTION_FLAGS;
    public static String KEY_ROLE_FLAGS;
    public static String KEY_AVERAGE_BITRATE;
    public static String KEY_PEAK_BITRATE;
    public static String KEY_CODECS;
    public static String KEY_METADATA;
    public static String KEY_CONTAINER_MIME_TYPE;
    public static String KEY_SAMPLE_MIME_TYPE;
    public static String KEY_MAX_INPUT_SIZE;
    public static String KEY_INIT_DATA;
    public static String KEY_DRM_INIT_DATA;
    public static String KEY_SUBSAMPLE_OFFSET_US;
    public static String KEY_WIDTH;
    public static String KEY_HEIGHT;
    public static String KEY_FRAME_RATE;
    public static String KEY_ROTATION_DEGREES;
    public static String KEY_PIXEL_WIDTH_HEIGHT_RATIO;
    public static String KEY_PROJECTION_DATA;
    public static String KEY_STEREO_MODE;
    public static String KEY_CHANNEL_COUNT;
    public static String KEY_SAMPLE_RATE;
    public static String KEY_PCM_ENCODING;
    public static String KEY_ENCODER_DELAY;
    public static String KEY_ENCODER_PADDING;
    public static String KEY_ACCESSIBILITY_CHANNEL;
    public static String KEY_TILE_COUNT_HORIZONTAL;
    public static String KEY_TILE_COUNT_VERTICAL;
    public static String KEY_CRYPTO_TYPE;
    public static String KEY_COLOR_INFO;
    public static TrackFormat DEFAULT;

    /**
     * Nothing is copied from the builder here, while ExoPlayer's Format takes its values from it.
     */
    public TrackFormat(TrackFormatBuilder builder) {
    }

    @Override
    public Bundle toBundle() {
        throw new UnsupportedOperationException();
    }
}
