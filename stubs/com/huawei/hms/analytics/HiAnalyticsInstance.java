// Stand-in for the Huawei HiAnalytics instance: events and user profiles are logged, nothing is sent.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    private boolean enabled;

    private void log(String line) {
        HiAnalytics.LOG.add(line);
        Log.i("HiAnalytics", line);
    }

    public void setAnalyticsEnabled(boolean enabled) {
        this.enabled = enabled;
        log("setAnalyticsEnabled " + enabled);
    }

    public void setCollectAdsIdEnabled(boolean enabled) {
        log("setCollectAdsIdEnabled " + enabled);
    }

    /**
     * Only logs, and only while enabled; the real instance reports the event.
     */
    public void onEvent(String name, Bundle bundle) {
        if (enabled) {
            log("onEvent " + name + " " + bundle);
        }
    }

    public void setUserProfile(String key, String value) {
        if (enabled) {
            log("setUserProfile " + key + "=" + value);
        }
    }
}
