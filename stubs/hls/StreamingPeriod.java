// Stand-in for an ExoPlayer HLS internal type (a role that nothing constructs).
package hls;

import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class StreamingPeriod implements MediaPeriod {
    public MediaPeriod.Callback callback;
    public int pendingPrepareCount;
    public StreamWrapper[] streamWrappers;
    public TrackGroupArray trackGroups;
}
