/*
 * Runs one of several unrelated actions, chosen by an integer kind, with owner and subject holding
 * the objects each branch needs. Kind 0 hands a successful task's result to a success listener;
 * kind 1 runs a Callable and completes a source with its outcome; kind 3 pushes a source value to
 * a list of watchers; kind 4 sets a window background; kind 5 polls splash readiness and finishes
 * the splash screen. Any other kind loads stored ad settings from shared preferences into a
 * preference manager.
 */
package tasks;

import adflags.AdFlags;

import adflow.AdFlowManager;

import adlog.AdLog;

import adruntime.AdRuntime;

import ads.AdManager;

import adutil.AdErrorLogger;
import adutil.AdPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.security.NetworkSecurityPolicy;
import android.view.View;

import animations.EndActionRunnable;

import com.google.android.gms.internal.ads.kl;
import com.google.android.gms.internal.ads.sv;
import com.google.android.gms.internal.ads.tv;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.huawei.hms.ads.InterstitialAd;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import brivorio.miradio.activities.ActivityPrincipal;

import org.json.JSONException;
import org.json.JSONObject;

import sources.ValueSource;

import taskapi.CompletionSource;
import taskapi.SuccessListener;

import watchers.ValueWatcher;

import windows.WindowHolder;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object subject;

    /**
     * The first argument becomes owner and the third becomes subject; TaskDispatcher builds kind 0
     * this way, with itself as owner and the task as subject.
     */
    public TaskRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.subject = obj2;
    }

    /**
     * The argument order is reversed from the other constructor: the first object becomes subject
     * and the second becomes owner. The boolean is ignored.
     */
    public TaskRunnable(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.subject = obj;
        this.owner = obj2;
    }

    /**
     * Always kind 2, with the behaviour as owner and the view as subject; the boolean is ignored.
     */
    public TaskRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        this.kind = 2;
        this.owner = swipeDismissBehavior;
        this.subject = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The listener comes from the dispatcher stored as owner, and the task is the
                // subject.
                SuccessListener listener = (SuccessListener) ((TaskDispatcher) this.owner).listener;
                TaskImpl task = (TaskImpl) this.subject;
                // Held on the dispatcher's lock so one listener never gets overlapping calls. getResult()
                // rethrows a stored exception, but the dispatcher posts this kind only after
                // success.
                synchronized (((TaskDispatcher) this.owner).lock) {
                    listener.onSuccess(task.getResult());
                }
                return;
            case 1:
                CompletionSource source = (CompletionSource) this.subject;
                try {
                    // Both the result and any thrown Exception go to the source, so a failing
                    // Callable completes the source exceptionally instead of escaping run().
                    // Throwables that are not Exceptions are not caught.
                    source.setResult(((Callable) this.owner).call());
                    return;
                } catch (Exception e3) {
                    source.setException(e3);
                    return;
                }
            case 2:
                ViewDragHelper dragHelper = null;
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    ((View) this.subject).postOnAnimation(this);
                    return;
                }
                return;
            case 3:
                // Subject is the watcher list and owner is the value source. The size is read
                // once, so the loop covers exactly the watchers present at the start.
                ArrayList arrayList = (ArrayList) this.subject;
                int size = arrayList.size();
                int i = 0;
                while (i < size) {
                    Object obj = arrayList.get(i);
                    i++;
                    ValueWatcher watcher = (ValueWatcher) obj;
                    // The source field is read again for each watcher and stored as that watcher's
                    // lastValue before deliver receives it along with the watcher's target.
                    Object value = watcher.lastValue = ((ValueSource) this.owner).value;
                    watcher.deliver(watcher.target, value);
                }
                return;
            case 4:
                // Subject holds the window holder in its field c, and owner is the bitmap drawable
                // to use as the background.
                WindowHolder holder = (WindowHolder) ((tv) this.subject).c;
                holder.windowOwner.getWindow().setBackgroundDrawable((BitmapDrawable) this.owner);
                return;
            case 5:
                // Each poll records the milliseconds since the splash started; for example, a
                // start of 1000 and a current time of 1800 store 800.
                AtomicLong tiempo = ActivityPrincipal.splashElapsed;
                tiempo.set(System.currentTimeMillis() - ActivityPrincipal.splashStartTime.get());
                View view2 = (View) this.subject;
                ActivityPrincipal activity = (ActivityPrincipal) this.owner;
                Handler handler = activity.splashHandler;
                // Until the activity reports readiness, this runnable reposts itself every 200 ms,
                // so polling continues without blocking the handler thread.
                if (ActivityPrincipal.isSplashReady(activity)) {
                    // The splash is marked finished before the ad flow is told, and the pending
                    // splash runnable is removed so it cannot fire after the exit animation
                    // starts.
                    ActivityPrincipal.splashFinished.set(true);
                    Objects.toString(tiempo);
                    InterstitialAd interstitial = AdManager.getInstance().interstitial;
                    if (interstitial != null) {
                        interstitial.isLoaded();
                    }
                    AdFlowManager.getInstance().onSplashFinished(activity);
                    handler.removeCallbacks(activity.splashRunnable);
                    // Fades the view to fully transparent while scaling it up by 10% over 400 ms,
                    // then hands the view to an end-action runnable.
                    view2.animate().alpha(0f).scaleX(1.1f).scaleY(1.1f).setDuration(400).withEndAction(new EndActionRunnable(this, 19, view2)).start();
                } else {
                    handler.postDelayed(this, 200);
                }
                return;
            default:
                // Subject is the preference manager and owner is a context; mode 0 opens the
                // "admob" preferences privately to the app.
                AdPreferenceManager manager = (AdPreferenceManager) this.subject;
                SharedPreferences sp = ((Context) this.owner).getSharedPreferences("admob", 0);
                // The preferences and editor are fetched outside the try, so failures here
                // propagate from run() instead of being reported below.
                SharedPreferences.Editor edit = sp.edit();
                try {
                    Object lock = manager.lock;
                    // All fields are assigned under the manager's lock, so code that takes the
                    // same lock sees either none of them or the full loaded set.
                    synchronized (lock) {
                        manager.preferences = sp;
                        manager.editor = edit;
                        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                        // Each read passes the manager's current field as the default, so a
                        // missing key leaves the earlier value unchanged.
                        manager.useHttps = manager.preferences.getBoolean("use_https", manager.useHttps);
                        manager.contentUrlOptedOut = manager.preferences.getBoolean("content_url_opted_out", manager.contentUrlOptedOut);
                        manager.contentUrlHashes = manager.preferences.getString("content_url_hashes", manager.contentUrlHashes);
                        manager.gadIdless = manager.preferences.getBoolean("gad_idless", manager.gadIdless);
                        manager.contentVerticalOptedOut = manager.preferences.getBoolean("content_vertical_opted_out", manager.contentVerticalOptedOut);
                        manager.contentVerticalHashes = manager.preferences.getString("content_vertical_hashes", manager.contentVerticalHashes);
                        manager.versionCode = manager.preferences.getInt("version_code", manager.versionCode);
                        // When the boolean from kl.g.v() and skipStoredSettings are both true,
                        // stored app settings are replaced by an empty string with time 0;
                        // otherwise they are read with the current settings as defaults.
                        if (((Boolean) kl.g.v()).booleanValue() && AdFlags.instance.settings.skipStoredSettings) {
                            manager.appSettings = new sv("", 0L);
                        } else {
                            manager.appSettings = new sv(manager.preferences.getString("app_settings_json", manager.appSettings.e), manager.preferences.getLong("app_settings_last_update_ms", manager.appSettings.f));
                        }
                        manager.appLastBackgroundTimeMs = manager.preferences.getLong("app_last_background_time_ms", manager.appLastBackgroundTimeMs);
                        manager.requestInSessionCount = manager.preferences.getInt("request_in_session_count", manager.requestInSessionCount);
                        manager.firstAdReqTimeMs = manager.preferences.getLong("first_ad_req_time_ms", manager.firstAdReqTimeMs);
                        manager.neverPoolSlots = manager.preferences.getStringSet("never_pool_slots", manager.neverPoolSlots);
                        manager.displayCutout = manager.preferences.getString("display_cutout", manager.displayCutout);
                        manager.appMeasurementNpa = manager.preferences.getInt("app_measurement_npa", manager.appMeasurementNpa);
                        manager.sdAppMeasureNpa = manager.preferences.getInt("sd_app_measure_npa", manager.sdAppMeasureNpa);
                        manager.sdAppMeasureNpaTs = manager.preferences.getLong("sd_app_measure_npa_ts", manager.sdAppMeasureNpaTs);
                        manager.inspectorInfo = manager.preferences.getString("inspector_info", manager.inspectorInfo);
                        manager.linkedDevice = manager.preferences.getBoolean("linked_device", manager.linkedDevice);
                        manager.linkedAdUnit = manager.preferences.getString("linked_ad_unit", manager.linkedAdUnit);
                        manager.inspectorUiStorage = manager.preferences.getString("inspector_ui_storage", manager.inspectorUiStorage);
                        manager.tcString = manager.preferences.getString("IABTCF_TCString", manager.tcString);
                        manager.hasConsentForCookies = manager.preferences.getInt("gad_has_consent_for_cookies", manager.hasConsentForCookies);
                        manager.installReferrerReported = manager.preferences.getBoolean("is_install_referrer_reported", manager.installReferrerReported);
                        try {
                            // A missing key yields "{}", which parses to an empty object;
                            // malformed stored JSON is logged and leaves the previous value in
                            // place.
                            manager.nativeAdvancedSettings = new JSONObject(manager.preferences.getString("native_advanced_settings", "{}"));
                        } catch (JSONException e) {
                            AdLog.error(e, "Could not convert native advanced settings to json object");
                        }
                        // Runs only after every field is assigned, and still under the lock.
                        manager.notifyLoaded();
                    }
                } catch (Throwable th) {
                    // Any failure inside the try is reported and logged but not rethrown, so an
                    // incomplete load ends quietly without calling notifyLoaded.
                    AdRuntime.instance.errorReporter.report(th, "AdSharedPreferenceManagerImpl.initializeOnBackgroundThread");
                    AdErrorLogger.logError(th, "AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ");
                }
                return;
        }
    }
}
