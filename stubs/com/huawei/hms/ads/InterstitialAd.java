// Stand-in for the Huawei interstitial ad: it loads after a short delay and, shown, reports opened and then closed.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    public static final long LOAD_DELAY_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is fetched; the load always succeeds after LOAD_DELAY_MS, unlike the real ad.
     */
    public void loadAd(AdParam param) {
        handler.postDelayed(() -> {
            loaded = true;
            Log.i("HwAds", "interstitial loaded " + adId);
            if (listener != null) {
                listener.onAdLoaded();
            }
        }, LOAD_DELAY_MS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("HwAds", "interstitial shown " + adId);
        if (listener != null) {
            listener.onAdOpened();
            // Closes at once, not when the user dismisses it.
            handler.post(listener::onAdClosed);
        }
    }
}
