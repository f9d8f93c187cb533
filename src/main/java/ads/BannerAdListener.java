/*
 * Relays banner load results to an AdCallback. A failure is passed to AdManager.reportError under
 * the Banner type and then reported as false, and a successful load is reported as true. Each
 * override calls the SDK superclass first.
 */
package ads;

import android.app.Activity;

import com.huawei.hms.ads.AdListener;

import callbacks.AdCallback;

public final class BannerAdListener extends AdListener {

    public final AdManager manager;
    public final Activity activity;
    public final AdCallback callback;

    public BannerAdListener(AdManager manager, Activity activity, AdCallback callback) {
        super();
        this.manager=manager;
        this.activity=activity;
        this.callback=callback;
    }

    @Override
    public final void onAdFailed(int errorCode) {
        super.onAdFailed(errorCode);
        AdManager.reportError(manager,activity,AdType.Banner, errorCode);
        callback.onResult(false);
    }

    @Override
    public final void onAdLoaded(){
        super.onAdLoaded();
        callback.onResult(true);
    }
}
