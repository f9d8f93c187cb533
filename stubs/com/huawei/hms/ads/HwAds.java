// Stand-in for the Huawei Ads SDK entry point: it only records its settings.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class HwAds {
    public static boolean initialized;
    public static float videoVolume = 1f;
    public static boolean videoMuted;

    public static void init(Context context) {
        initialized = true;
        Log.i("HwAds", "init");
    }

    public static void setVideoVolume(float volume) {
        videoVolume = volume;
    }

    public static void setVideoMuted(boolean muted) {
        videoMuted = muted;
    }
}
