// Stand-in for Huawei AGConnect Crash: recorded exceptions are logged, nothing is sent.
package com.huawei.agconnect.crash;

import android.util.Log;

public class AGConnectCrash {
    private static final AGConnectCrash INSTANCE = new AGConnectCrash();
    private boolean enabled;

    public static AGConnectCrash getInstance() {
        return INSTANCE;
    }

    public void enableCrashCollection(boolean enabled) {
        this.enabled = enabled;
        Log.i("AGConnectCrash", "enableCrashCollection " + enabled);
    }

    /**
     * Only logs while enabled; the real method reports the exception.
     */
    public void recordException(Throwable error) {
        if (enabled) {
            Log.w("AGConnectCrash", "recordException", error);
        }
    }
}
