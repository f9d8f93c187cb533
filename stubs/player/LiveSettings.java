// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package player;

import com.google.android.exoplayer2.Bundleable;

public class LiveSettings {
    public static LiveSettings DEFAULT;
    public static Bundleable.Creator CREATOR;
}
