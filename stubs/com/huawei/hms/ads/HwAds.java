// Stand-in for the Huawei Ads SDK entry point: it logs its start; its settings have no effect here.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class HwAds {
    /**
     * Only logs here; HwAds.init starts the Ads SDK.
     */
    public static void init(Context context) {
        Log.i("HwAds", "init");
    }

    public static void setVideoVolume(float volume) {
    }

    public static void setVideoMuted(boolean muted) {
    }
}
