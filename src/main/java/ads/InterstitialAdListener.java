/*
 * Writes interstitial lifecycle events from the ads SDK back into the shared AdManager, always
 * calling the SDK superclass first.
 */
package ads;

import android.app.Activity;

import app.playback.PlayerTimer;

import com.huawei.hms.ads.AdListener;

import java.util.Calendar;

public final class InterstitialAdListener extends AdListener{

    public final AdManager manager;
    public final Activity activity;

    public InterstitialAdListener(AdManager manager, Activity activity){
        super();
        this.manager=manager;
        this.activity=activity;
    }

    @Override
    public final void onAdClosed(){
        super.onAdClosed();
        // Clearing interstitial and loading lets the next loadInterstitial start a fresh request,
        // and lastShownTime restarts the three minute interval.
        manager.interstitial=null;
        manager.loading=false;
        manager.showCount = 0;
        manager.lastShownTime=Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public final void onAdFailed(int errorCode){
        super.onAdFailed(errorCode);
        manager.interstitial=null;
        // Clearing loading after a failure allows a new load attempt on the next trigger.
        manager.loading=false;
        if(manager.retryTimer!=null){
            manager.retryTimer.cancel();
            manager.retryTimer=null;
        }
        AdManager.reportError(manager, activity,AdType.Interstitial, errorCode);
    }

    @Override
    public final void onAdLoaded(){
        super.onAdLoaded();
        ++manager.loadCount;
        // The started timer is kept so that onAdOpened, onAdFailed or a new load can cancel it.
        manager.retryTimer=new PlayerTimer(manager).start();
    }

    @Override
    public final void onAdOpened(){
        super.onAdOpened();
        ++manager.openCount;
        if(manager.retryTimer!=null){
            manager.retryTimer.cancel();
            manager.retryTimer=null;
        }
    }
}
