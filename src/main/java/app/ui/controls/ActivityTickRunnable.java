/*
 * Runs one of two self-rescheduling polling loops on the main activity, chosen by mode. Mode 0
 * re-posts itself on tickHandler every second and offers an interstitial while the activity is
 * alive and no consent form is showing. Any other mode polls splash readiness every 200 ms, then
 * marks the splash finished, stops the splash runnable and opens the rating dialog. Each loop
 * continues only because run() posts this same instance again.
 */
package app.ui.controls;

import android.os.Handler;

import com.huawei.hms.ads.InterstitialAd;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import ads.AdManager;
import id.ConsentManager;
import settings.AppSettings;

import brivorio.miradio.activities.ActivityPrincipal;

public final class ActivityTickRunnable implements Runnable {

    public final int mode;
    public final ActivityPrincipal activity;

    public ActivityTickRunnable(ActivityPrincipal activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (!activity.isFinishing() && !activity.isDestroyed() && !ConsentManager.getInstance().formShown) {
                    AdManager.getInstance().maybeShowInterstitial(activity, 3);
                }
                // The re-post sits outside the check, so the one-second loop keeps ticking while
                // the activity is finishing; nothing in this method ends it.
                activity.tickHandler.postDelayed(this, 1000L);
                break;
            default:
                // splashElapsed is a shared static counter; it is written on every poll, including
                // the final one.
                AtomicLong tiempoTranscurrido = ActivityPrincipal.splashElapsed;
                // Elapsed time is now minus splashStartTime, refreshed on every poll.
                tiempoTranscurrido.set(System.currentTimeMillis() - ActivityPrincipal.splashStartTime.get());

                Handler handler = activity.splashHandler;
                // Once this is true, the splash is marked finished, splashRunnable is removed and
                // polling stops. Otherwise the check repeats in 200 ms.
                if (ActivityPrincipal.isSplashReady(activity)) {
                    // splashFinished is set before the rating dialog opens;
                    // FlavorBroadcastReceiver2 reads it to decide whether error toasts may appear.
                    ActivityPrincipal.splashFinished.set(true);
                    handler.removeCallbacks(activity.splashRunnable);
                    Objects.toString(tiempoTranscurrido);
                    InterstitialAd interstitialAd = AdManager.getInstance().interstitial;
                    if (interstitialAd != null) {
                        interstitialAd.isLoaded();
                    }
                    activity.showRatingDialog();
                } else {
                    handler.postDelayed(this, 200L);
                }
        }
    }
}
