// Stand-in for Huawei consent: no user answer is stored, so it answers UNKNOWN, no consent needed, on the main thread.
package com.huawei.hms.ads.consent.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.consent.constant.ConsentStatus;

import java.util.ArrayList;

public class Consent {
    private static Consent instance;

    public static synchronized Consent getInstance(Context context) {
        if (instance == null) {
            instance = new Consent();
        }
        return instance;
    }

    /**
     * Always UNKNOWN and never onFail; the real call queries Huawei.
     */
    public void requestConsentUpdate(ConsentUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(ConsentStatus.UNKNOWN, false, new ArrayList<>()));
    }
}
