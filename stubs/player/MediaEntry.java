// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package player;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public class MediaEntry implements Bundleable {
    public static String KEY_MEDIA_ID;
    public static String KEY_LIVE_CONFIGURATION;
    public static String KEY_MEDIA_METADATA;
    public static String KEY_CLIPPING;
    public static String KEY_REQUEST_METADATA;

    public MediaEntry(String mediaId, ClipProperties clipping, Object localConfiguration, LiveSettings liveConfiguration, MediaDetails mediaMetadata, RequestInfo requestMetadata) {
    }

    @Override
    public Bundle toBundle() {
        throw new UnsupportedOperationException();
    }
}
