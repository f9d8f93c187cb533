// Stand-in for Huawei HiAnalytics tools: logging of the analytics stand-in is on from the start.
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    /**
     * Only adds a line to LOG.
     */
    public static void enableLog() {
        HiAnalytics.LOG.add("enableLog");
    }
}
