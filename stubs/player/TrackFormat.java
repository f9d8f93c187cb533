// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package player;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

import video.ColorSpec;

public class TrackFormat implements Bundleable {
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
    public String id;
    public String label;
    public String language;
    public int selectionFlags;
    public int roleFlags;
    public int averageBitrate;
    public int peakBitrate;
    public String codecs;
    public Metadata metadata;
    public String containerMimeType;
    public String sampleMimeType;
    public int maxInputSize;
    public List initializationData;
    public DrmInitData drmInitData;
    public long subsampleOffsetUs;
    public int width;
    public int height;
    public float frameRate;
    public int rotationDegrees;
    public float pixelWidthHeightRatio;
    public byte[] projectionData;
    public int stereoMode;
    public ColorSpec colorInfo;
    public int channelCount;
    public int sampleRate;
    public int pcmEncoding;
    public int encoderDelay;
    public int encoderPadding;
    public int accessibilityChannel;
    public int tileCountHorizontal;
    public int tileCountVertical;
    public int cryptoType;

    public TrackFormat(TrackFormatBuilder builder) {
    }

    @Override
    public Bundle toBundle() {
        throw new UnsupportedOperationException();
    }
}
