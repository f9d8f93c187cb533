/*
 * Keeps the app-wide interstitial state and decides when to load and show interstitials from the
 * ads SDK. loadInterstitial builds an InterstitialAd with the ad slot id chosen by the AppConfig
 * flavor and attaches an InterstitialAdListener. That listener writes back into the public fields
 * loading, showCount, lastShownTime, retryTimer and the counters. maybeShowInterstitial reads
 * those fields, a play count and a three minute interval to start a load and mark a show as
 * pending. It then shows the ad once it has loaded and the activity is alive. reportError turns
 * SDK error codes into messages and records each new non-transient one through AnalyticsReporter.
 */
package ads;

import android.app.Activity;
import android.os.CountDownTimer;

import app.analytics.AnalyticsReporter;
import app.util.CommonUtils;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;

import config.AppConfig;

import settings.AppSettings;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.concurrent.TimeUnit;

import brivorio.miradio.R;

public final class AdManager {

    /**
     * Holds the last message recorded per ad type; reportError compares against it, so the same
     * error repeated back to back is recorded only once.
     */
    public final EnumMap<AdType,String> errorMessages=new EnumMap<>(AdType.class);
    /**
     * One shared builder; each load request calls build on it, so every request uses the same
     * parameters.
     */
    public final AdParam.Builder paramBuilder=new AdParam.Builder();

    public InterstitialAd interstitial;
    public BannerView banner;
    public boolean enabled;

    /**
     * Set once show has been called on the current interstitial and reset when a new load starts,
     * so one loaded ad is shown at most once.
     */
    public boolean shown;
    /**
     * Set when a load starts and cleared only by the listener on close or failure, so it stays
     * true while a loaded ad waits to be shown and blocks a second load.
     */
    public boolean loading;
    /**
     * Reset to 0 by the listener when an ad closes; maybeShowInterstitial compares it against 5.
     */
    public int showCount=0;
    /**
     * Marks that an ad should be shown as soon as one has loaded and ready is true.
     */
    public boolean pending;
    public int retryCount;
    /**
     * Started by the listener when an ad loads; cancelled and nulled when the ad opens, when it
     * fails, or when a new load starts.
     */
    public CountDownTimer retryTimer;

    public int loadCount;
    public int openCount;

    /**
     * Wall-clock millis of the last close; it is 0 before any close, which makes the first elapsed
     * time huge and lets the time rule fire at once.
     */
    public long lastShownTime;

    public boolean initialized;
    public boolean waitingForConsent;

    /**
     * Example: code 1 reported twice for Banner is recorded once, while codes 1, 0, 1 are recorded
     * three times, since only the last message is kept. Codes 2 to 7 are never recorded and leave
     * the stored message untouched.
     */
    public static void reportError(AdManager manager, Activity activity, AdType type, int errorCode) {
        String message;
        switch(errorCode){
            case 1: {
                message="Invalid ad request due to unspecified ad slot ID or invalid banner ad size.";
                break;
            }case 2: {
                message="Failed to send an ad request due to a network connection error.";
                break;
            }case 3: {
                message="No ad found.";
                break;
            }case 4: {
                message="Failed to request the ad again because it is being loaded.";
                break;
            }case 5: {
                message="API version not supported by the HUAWEI Ads SDK.";
                break;
            }case 6: {
                message="Banner ad expired.";
                break;
            }case 7: {
                message="Banner ad task removed.";
                break;
            }case 0: {
                message="Internal error.";
                break;
            }case 8: {
                message="HMS Not Support Set App.";
                break;
            }default: {
                message=CommonUtils.buildMessage(errorCode,"Unknown Error (Code: ",")");
            }
        }

        // Each distinct error is reported once per ad type; transient load errors are not reported.
        if(!message.equals(manager.errorMessages.get(type))){
            switch(errorCode){
                case 6: case 7:
                case 5: case 4:
                case 3: case 2:
                    break;

                default:{
                    manager.errorMessages.put(type,message);
                    String location;
                    if(type==AdType.Banner){
                        location="Banner -> onAdFailedToLoad -> ";
                    }else{
                        location="Interstitial -> onAdFailedToLoad -> ";
                    }
                    AnalyticsReporter.getInstance(activity).recordException(new Exception(location+message));
                    break;
                }
            }
        }
    }

    public static AdManager instance;

    /**
     * Lazy singleton without synchronization, so the first call should come from a single thread.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Read just before showing; an ad is shown only while this is true. It is volatile so a write
     * from another thread is seen here.
     */
    public volatile boolean ready=false;

    /**
     * Interstitials are enabled only for non-subscribers.
     */
    public final void prepare(Activity activity) {
        enabled = !AppSettings.getInstance().isSubscribed(activity);
    }

    /**
     * Refreshes enabled before the show check, so a new subscription stops ads at once.
     */
    public final void reload(Activity activity, int flags) {
        prepare(activity);
        maybeShowInterstitial(activity, flags);
    }

    /**
     * Does nothing while disabled or while loading is set. The load itself runs asynchronously and
     * reports back through InterstitialAdListener.
     */
    public final void loadInterstitial(Activity activity) {
        if(enabled) {
            if (!loading) {
                loading = true;
                shown = false;

                // Cancels any timer left over from a previously loaded ad before that ad is
                // replaced.
                if (retryTimer != null) {
                    retryTimer.cancel();
                    retryTimer = null;
                }

                interstitial=new InterstitialAd(activity);
                // The test slot id is the fallback for any flavor not listed below.
                String adId=activity.getResources().getString(R.string.id_interstitial_Test_Huawei);
                switch(AppConfig.getFlavor()){
                    case "miRadio_AR": {
                        adId=activity.getResources().getString(R.string.id_interstitial_AR_Huawei);
                        break;
                    }case "miRadio_BR": {
                        adId=activity.getResources().getString(R.string.id_interstitial_BR_Huawei);
                        break;
                    }case "miRadio_CL": {
                        adId=activity.getResources().getString(R.string.id_interstitial_CL_Huawei);
                        break;
                    }case "miRadio_CO": {
                        adId=activity.getResources().getString(R.string.id_interstitial_CO_Huawei);
                        break;
                    }case "miRadio_DE": {
                        adId=activity.getResources().getString(R.string.id_interstitial_DE_Huawei);
                        break;
                    }case "miRadio_EC": {
                        adId=activity.getResources().getString(R.string.id_interstitial_EC_Huawei);
                        break;
                    }case "miRadio_ES": {
                        adId=activity.getResources().getString(R.string.id_interstitial_ES_Huawei);
                        break;
                    }case "miRadio_IE": {
                        adId=activity.getResources().getString(R.string.id_interstitial_IE_Huawei);
                        break;
                    }case "miRadio_IT": {
                        adId=activity.getResources().getString(R.string.id_interstitial_IT_Huawei);
                        break;
                    }case "miRadio_MX": {
                        adId=activity.getResources().getString(R.string.id_interstitial_MX_Huawei);
                        break;
                    }case "miRadio_PE": {
                        adId=activity.getResources().getString(R.string.id_interstitial_PE_Huawei);
                        break;
                    }case "miRadio_PT": {
                        adId=activity.getResources().getString(R.string.id_interstitial_PT_Huawei);
                        break;
                    }case "miRadio_UK": {
                        adId=activity.getResources().getString(R.string.id_interstitial_UK_Huawei);
                        break;
                    }case "miRadio_VE": {
                        adId=activity.getResources().getString(R.string.id_interstitial_VE_Huawei);
                        break;
                    }
                }

                interstitial.setAdId(adId);
                interstitial.setAdListener(new InterstitialAdListener(this,activity));
                interstitial.loadAd(paramBuilder.build());
            }
        }
    }

    /**
     * With flags 1, after a play, it loads when the count or the interval is reached and marks the
     * show pending. With flags 3 it loads on the same rules without marking pending. With flags 2
     * it only marks pending. Any other value only tries to show an ad that is already pending.
     */
    public final void maybeShowInterstitial(final Activity activity,int flags) {
        if (enabled) {
            Calendar calendar= Calendar.getInstance();
            long currentMilliseconds=calendar.getTimeInMillis();
            // toMillis on a millisecond value returns it unchanged, so this is the plain
            // difference.
            long timeFromLastShow=TimeUnit.MILLISECONDS.toMillis(currentMilliseconds-lastShownTime);

            if(flags == 1){
                // Fires once showCount is 4 or more, counting the current play; for example,
                // showCount 4 gives 5/5.
                if(showCount+1>=5){
                    if(!pending) {
                        new StringBuilder().append(showCount + 1).append("/5 Reproducciones.");
                        pending = true;
                    }
                    // When both rules fire in one call, the second loadInterstitial returns early
                    // because loading is already set.
                    loadInterstitial(activity);
                }

                // 180000 ms is three minutes since the last ad closed.
                if(timeFromLastShow>=180000L){
                    if(!pending) {
                        new StringBuilder("Fecha Último Interstitial: ").append(timeFromLastShow).append("/180000 Ms.");
                        pending = true;
                    }
                    loadInterstitial(activity);
                }
            }

            if (flags == 3) {
                if (timeFromLastShow >= 180000L) {
                    loadInterstitial(activity);
                }
            }

            if (flags == 3) {
                if(showCount>=5){
                    loadInterstitial(activity);
                }
            }

            if (flags == 2) {
                if(!pending) {
                    pending = true;
                }
            }

            // Loading is asynchronous, so an ad requested in this call is normally shown on a
            // later call, once isLoaded is true. The activity checks avoid showing over a
            // finishing or destroyed activity.
            if(pending) {
                if (interstitial != null) {
                    if (interstitial.isLoaded()) {
                        if (!shown) {
                            if (!activity.isFinishing()) {
                                if (!activity.isDestroyed()) {
                                    if(ready) {
                                        shown = true;
                                        interstitial.show(activity);
                                        // pending is cleared only after a real show, so a blocked
                                        // attempt is retried on the next call.
                                        pending = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
