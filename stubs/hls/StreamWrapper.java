// Stand-in for an ExoPlayer HLS internal type (a role that nothing constructs).
package hls;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class StreamWrapper {
    public TrackGroupArray trackGroups;

    public abstract void assertPrepared();
}
