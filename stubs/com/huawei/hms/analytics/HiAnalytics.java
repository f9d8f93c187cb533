// Stand-in for Huawei HiAnalytics: one instance that logs what it receives (Android log and LOG).
package com.huawei.hms.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HiAnalytics {
    /**
     * Exists only in this stub, recording each logged line.
     */
    public static final List<String> LOG = new CopyOnWriteArrayList<>();
    private static HiAnalyticsInstance instance;

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}
