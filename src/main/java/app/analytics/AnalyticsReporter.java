/*
 * Groups unrelated callbacks behind one delegate object and one boolean flag, and each method
 * casts delegate to the type it needs. Those types are an analytics instance for events, consent
 * and user properties, an offline-signal store for a, a StringBuilder for appendSeparated, an
 * action bar for the menu callbacks, a signals collector for f, a DirectionAlgorithm for
 * isTextRtl, a GrowableArray for putChar, and an event transport for billing logs. The constructor
 * used fixes the delegate, so calling a method that expects another type throws
 * ClassCastException. getInstance lazily builds one shared reporter backed by the analytics
 * instance.
 */
package app.analytics;

import adlog.AdLog;
import common.GrowableArray;

import transport.EventTransport;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.k0_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.m_2;

import callback.ScheduleCallback;

import com.android.billingclient.api.d_2;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.a71;
import com.google.android.gms.internal.ads.ag0;
import com.google.android.gms.internal.ads.at;
import com.google.android.gms.internal.ads.bq0;
import com.google.android.gms.internal.ads.cg0;
import com.google.android.gms.internal.ads.ek;
import com.google.android.gms.internal.ads.em1;
import com.google.android.gms.internal.ads.gp0;
import com.google.android.gms.internal.ads.hi;
import com.google.android.gms.internal.ads.lu0;
import com.google.android.gms.internal.ads.mi;
import com.google.android.gms.internal.ads.o40;
import com.google.android.gms.internal.ads.pi;
import com.google.android.gms.internal.ads.qm1;
import com.google.android.gms.internal.ads.ri;
import com.google.android.gms.internal.ads.si;
import com.google.android.gms.internal.ads.ue;
import com.google.android.gms.internal.ads.uj;
import com.google.android.gms.internal.ads.zi;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.play_billing.t_2;
import com.google.android.gms.internal.play_billing.u3_2;
import com.huawei.agconnect.crash.AGConnectCrash;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;

import prefs.AppPrefs;

import event.EventPriority;
import event.LogEvent;

import collect.IntCallback;
import collect.IntSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import menu.MenuCallback;
import menu.MenuModel;
import menu.MenuPopup;

import services.AdServices;

import flags.BooleanSetting;

import settings.AppSettings;

import text.DirectionAlgorithm;
import text.TextDirections;

public class AnalyticsReporter implements MenuCallback, a71, bq0, IntCallback {

    /**
     * Set by the first getInstance call and returned by every later call.
     */
    public static AnalyticsReporter instance;
    /**
     * Its meaning depends on the method: a clear-database switch in a, a first-item marker in
     * appendSeparated, a reentry guard in onMenuClosed, the fallback answer in isTextRtl, and a
     * skip switch in logBillingResult.
     */
    public boolean flag;
    public boolean initialDataReported;
    /**
     * Has no fixed type; each method casts it, so it must match the methods that will be called on
     * this instance.
     */
    public Object delegate;

    public AnalyticsReporter() {
    }

    /**
     * Keeps the Uri as delegate and the first boolean as flag.
     */
    public AnalyticsReporter(Uri uri, boolean flag, boolean unusedFlag) {
        this.delegate = uri;
        this.flag = flag;
    }

    /**
     * Chains to the Object constructor so the algorithm becomes the delegate for isTextRtl, and
     * defaultRtl becomes the answer when the text has no strong direction.
     */
    public AnalyticsReporter(DirectionAlgorithm algorithm, boolean defaultRtl) {
        this(algorithm);
        this.flag = defaultRtl;
    }

    public AnalyticsReporter(Object object) {
        this.delegate = object;
    }

    /**
     * The byte only selects this overload; flag starts true, so a first appendSeparated call
     * writes no leading separator.
     */
    public AnalyticsReporter(Object obj, byte marker) {
        this.delegate = obj;
        this.flag = true;
    }

    public AnalyticsReporter(Object obj, boolean flag) {
        this.flag = flag;
        this.delegate = obj;
    }


    public static void recordException(Exception exc) {
        AGConnectCrash.getInstance().recordException(exc);
    }

    /**
     * On the first call, turns on SDK logging, analytics collection and crash collection; later
     * calls ignore context and return the same reporter.
     */
    public static AnalyticsReporter getInstance(Context context) {
        if (instance == null) {
            AnalyticsReporter reporter = new AnalyticsReporter();
            HiAnalyticsTools.enableLog();
            HiAnalyticsInstance analytics = HiAnalytics.getInstance(context);
            reporter.delegate = analytics;
            analytics.setAnalyticsEnabled(true);
            AGConnectCrash.getInstance().enableCrashCollection(true);
            instance = reporter;
        }
        return instance;
    }

    /**
     * Takes the offline signal database and either deletes the whole database file or builds a
     * statistics snapshot, hands it and the SDK version to the logger held in signalStore, and
     * then empties the stored data.
     */
    @Override
    public Object a(Object obj) {
        String lastRequestWhere;
        long lastRequestTime;
        gp0 signalStore = (gp0) delegate;
        boolean clearDatabase = flag;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // With flag set, the database file is deleted through the Context held in signalStore's b
        // field, and the passed database is never read.
        if (clearDatabase) {
            ((Context) signalStore.b).deleteDatabase("OfflineUpload.db");
            return null;
        }
        ArrayList signals = new ArrayList();
        Cursor query = database.query("offline_signal_contents", new String[]{"serialized_proto_data"}, null, null, null, null, null);
        // A row whose blob fails to parse is logged and skipped, so one bad row does not stop the
        // remaining rows from being read.
        while (query.moveToNext()) {
            byte[] blob = query.getBlob(query.getColumnIndexOrThrow("serialized_proto_data"));
            try {
                signals.add(pi.O(blob));
            } catch (qm1 e) {
                AdLog.error("Unable to deserialize proto from offline signals database:");
                AdLog.error(e.getMessage());
            }
        }
        query.close();
        Context context = (Context) signalStore.b;
        em1 statsBuilder = si.z();
        String packageName = context.getPackageName();
        statsBuilder.b();
        ((si) statsBuilder.b).E(packageName);
        String model = Build.MODEL;
        statsBuilder.b();
        ((si) statsBuilder.b).F();
        int failedRequests = cg0.D(database, 0);
        statsBuilder.b();
        ((si) statsBuilder.b).B(failedRequests);
        statsBuilder.b();
        ((si) statsBuilder.b).A(signals);
        int totalRequests = cg0.D(database, 1);
        statsBuilder.b();
        ((si) statsBuilder.b).C(totalRequests);
        int completedRequests = cg0.D(database, 3);
        statsBuilder.b();
        ((si) statsBuilder.b).H(completedRequests);
        AdServices.instance.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        statsBuilder.b();
        ((si) statsBuilder.b).D(currentTimeMillis);
        // If this statistics query returns no row, the snapshot records 0 as the last successful
        // request time.
        Cursor lastRequestCursor = cg0.c0(database, 2);
        if (lastRequestCursor.getCount() > 0) {
            lastRequestCursor.moveToNext();
            lastRequestWhere = "statistic_name = 'last_successful_request_time'";
            lastRequestTime = lastRequestCursor.getLong(lastRequestCursor.getColumnIndexOrThrow("value"));
        } else {
            lastRequestWhere = "statistic_name = 'last_successful_request_time'";
            lastRequestTime = 0;
        }
        lastRequestCursor.close();
        statsBuilder.b();
        ((si) statsBuilder.b).G(lastRequestTime);
        si statistics = (si) statsBuilder.d();
        int size = signals.size();
        // Keeps the largest M() among signals whose N() is 2; for example (N=2, M=500), (N=1,
        // M=900), (N=2, M=700) give 700.
        long latestSuccessTime = 0;
        for (int i = 0; i < size; i++) {
            pi signal = (pi) signals.get(i);
            if (signal.N() == 2 && signal.M() > latestSuccessTime) {
                latestSuccessTime = signal.M();
            }
        }
        // The stored time is rewritten only when some signal matched, so with no match the earlier
        // value stays in the table.
        if (latestSuccessTime != 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("value", Long.valueOf(latestSuccessTime));
            database.update("offline_signal_statistics", contentValues, lastRequestWhere, null);
        }
        hi clearcutLogger = (hi) signalStore.c;
        // The snapshot is attached only while the logger's c flag is true; a NullPointerException
        // is sent to the crash reporter instead of escaping.
        synchronized (clearcutLogger) {
            if (clearcutLogger.c) {
                try {
                    em1 logBuilder = clearcutLogger.b;
                    logBuilder.b();
                    ((ek) logBuilder.b).H(statistics);
                } catch (NullPointerException e) {
                    AdServices.instance.crashReporter.reportException(e, "AdMobClearcutLogger.modify");
                }
            }
        }
        VersionInfoParcel versionInfoParcel = (VersionInfoParcel) signalStore.d;
        em1 versionBuilder = zi.A();
        int majorVersion = versionInfoParcel.b;
        versionBuilder.b();
        ((zi) versionBuilder.b).B(majorVersion);
        int minorVersion = versionInfoParcel.c;
        versionBuilder.b();
        ((zi) versionBuilder.b).C(minorVersion);
        // The source type is 0 when the parcel's d field is true, and 2 otherwise.
        int sourceType = true != versionInfoParcel.d ? 2 : 0;
        versionBuilder.b();
        ((zi) versionBuilder.b).z(sourceType);
        zi versionInfo = (zi) versionBuilder.d();
        clearcutLogger.a(new ue(28, versionInfo));
        clearcutLogger.b(10004);
        // These clears must follow the snapshot, since the snapshot has already read the rows and
        // counters they remove.
        database.delete("offline_signal_contents", null, null);
        cg0.f0(database, "failed_requests");
        cg0.f0(database, "total_requests");
        cg0.f0(database, "completed_requests");
        return null;
    }

    /**
     * Builds a comma-separated list in the StringBuilder; starting with flag true and appending 3,
     * 5, 8 yields "3, 5, 8".
     */
    @Override
    public void appendSeparated(IntSource source, int num) {
        StringBuilder sb = (StringBuilder) delegate;
        if (flag) {
            flag = false;
        } else {
            sb.append(", ");
        }
        sb.append(num);
    }

    /**
     * The flag is set while the close runs so a nested call returns at once, and it is cleared
     * again afterwards.
     */
    @Override
    public void onMenuClosed(MenuModel menu, boolean allMenusClosing) {
        k0_2 actionBar = (k0_2) delegate;
        if (flag) {
            return;
        }
        flag = true;
        ActionMenuView menuView = actionBar.a.a.a;
        if (menuView != null) {
            m_2 presenter = null;
            if (presenter != null) {
                presenter.f();
                MenuPopup popup = presenter.u;
                if (popup != null && popup.isShowing()) {
                    popup.popupWindow.dismiss();
                }
            }
        }
        // Reports the close with feature id 108, the same id that onMenuOpened passes.
        actionBar.b.onPanelClosed(108, menu);
        flag = false;
    }

    /**
     * Ads-id collection follows result.a; the consent update is also marked in memory and saved as
     * a true preference so it outlasts the process.
     */
    public void applyConsent(Context context, d_2 result) {
        ((HiAnalyticsInstance) delegate).setCollectAdsIdEnabled(result.a);

        AppSettings settings = AppSettings.getInstance();
        settings.consentUpdated = Boolean.TRUE;

        SharedPreferences prefs = AppPrefs.getPreferences(context);
        prefs.edit().putBoolean("ConsentimientoAnalyticsActualizado", true).apply();
    }

    @Override
    public boolean onMenuOpened(MenuModel menu) {
        k0_2 actionBar = (k0_2) delegate;
        actionBar.b.onMenuOpened(108, menu);
        return true;
    }

    /**
     * Turns a signals bundle into ad formats and network info, then queues a task built from them;
     * it does nothing when the collector's setting is already set.
     */
    @Override
    public void f(Object obj) {
        ag0 signalsCollector = (ag0) delegate;
        o40 signalsResult = (o40) obj;
        if (((BooleanSetting) signalsCollector.a).isSet()) {
            return;
        }
        Bundle bundle = signalsResult.a;

        // "ad_types" may be a List or a String[]; non-string items are dropped, and a missing or
        // other-typed value gives an empty list.
        Object adTypesValue = bundle.get("ad_types");
        List rawAdTypes = null;
        List<String> adTypes;
        if (adTypesValue instanceof List) {
            rawAdTypes = (List) adTypesValue;
        } else if (adTypesValue instanceof String[]) {
            rawAdTypes = Arrays.asList((String[]) adTypesValue);
        }
        if (rawAdTypes == null) {
            adTypes = Collections.EMPTY_LIST;
        } else {
            ArrayList filtered = new ArrayList(rawAdTypes.size());
            for (Object item : rawAdTypes) {
                if (item instanceof String) {
                    filtered.add((String) item);
                }
            }
            adTypes = Collections.unmodifiableList(filtered);
        }
        final ArrayList formats = new ArrayList();
        for (String adType : adTypes) {
            // 65535 marks no match, which falls through the second switch and leaves
            // AD_FORMAT_TYPE_UNSPECIFIED.
            char adTypeIndex = 65535;
            // The hash only narrows the choice and equals confirms it, so a different string with
            // the same hash still maps to unspecified.
            switch (adType.hashCode()) {
                case -1396342996:
                    if (adType.equals("banner")) {
                        adTypeIndex = 0;
                    }
                    break;
                case -1052618729:
                    if (adType.equals("native")) {
                        adTypeIndex = 1;
                    }
                    break;
                case -239580146:
                    if (adType.equals("rewarded")) {
                        adTypeIndex = 2;
                    }
                    break;
                case 604727084:
                    if (adType.equals("interstitial")) {
                        adTypeIndex = 3;
                    }
                    break;
            }
            uj format = uj.AD_FORMAT_TYPE_UNSPECIFIED;
            switch (adTypeIndex) {
                case 0:
                    format = uj.BANNER;
                    break;
                case 1:
                    format = uj.NATIVE_APP_INSTALL;
                    break;
                case 2:
                    format = uj.REWARD_BASED_VIDEO_AD;
                    break;
                case 3:
                    format = uj.INTERSTITIAL;
                    break;
            }
            // One format is added per input name, so duplicates and unknown names all stay in the
            // list.
            formats.add(format);
        }
        // Reads "active_network_state" from the nested "device" then "network" bundles, using -1
        // when it is absent, and maps it through ag0.h with UNSPECIFIED as the default.
        final int networkState = cg0.a(cg0.a(bundle, "device"), "network").getInt("active_network_state", -1);
        final ri networkType = (ri) ag0.h.get(networkState, ri.UNSPECIFIED);
        em1 networkBuilder = mi.z();
        int connectionType = bundle.getInt("cnt", -2);
        int cellularNetworkType = bundle.getInt("gnt", 0);
        int cellularGeneration = 2;
        // A "cnt" of -1 sets g to 2 and leaves the network builder empty; otherwise 0 maps to 2, 1
        // maps to 3, and any other value, including the missing default -2, maps to 1.
        if (connectionType == -1) {
            signalsCollector.g = 2;
        } else {
            signalsCollector.g = 1;
            if (connectionType == 0) {
                networkBuilder.b();
                ((mi) networkBuilder.b).A(2);
            } else if (connectionType == 1) {
                networkBuilder.b();
                ((mi) networkBuilder.b).A(3);
            } else {
                networkBuilder.b();
                ((mi) networkBuilder.b).A(1);
            }
            // Groups "gnt" values: 13 gives 4, values such as 5 give 3, values such as 1 keep 2,
            // and 0 or any unlisted value gives 1.
            switch (cellularNetworkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    cellularGeneration = 3;
                    break;
                case 13:
                    cellularGeneration = 4;
                    break;
                default:
                    cellularGeneration = 1;
                    break;
            }
            networkBuilder.b();
            ((mi) networkBuilder.b).B(cellularGeneration);
        }
        mi networkInfo = (mi) networkBuilder.d();
        boolean flagValue = flag;
        // The task takes the flag's value at this moment, so later changes to flag do not affect
        // work that is already queued.
        lu0 task = new lu0(this, flagValue, formats, networkInfo, networkType);
        ((at) signalsCollector.b).d(task);
    }

    /**
     * The analytics call takes the event name first and the bundle second, the reverse of this
     * method's parameters.
     */
    public void logEvent(Bundle bundle, String event) {
        ((HiAnalyticsInstance) delegate).onEvent(event, bundle);
    }

    @Override
    public void j(Throwable error) {
        AdLog.error("Failed to get signals bundle");
    }

    public void setUserProperty(String key, String value) {
        ((HiAnalyticsInstance) delegate).setUserProfile(key, value);
    }

    public boolean isFlagged() {
        return flag;
    }


    /**
     * Throws IllegalArgumentException for null text, a negative length, or a length past the end
     * of the text. It returns the flag when there is no algorithm or no strong character among the
     * first length chars.
     */
    public boolean isTextRtl(CharSequence charSequence, int length) {
        if (charSequence == null || length < 0 || charSequence.length() - length < 0) {
            throw new IllegalArgumentException();
        }
        DirectionAlgorithm algorithm = (DirectionAlgorithm) delegate;
        if (algorithm == null) {
            return isFlagged();
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = not yet known
        int result = 2;
        // Scans until the first decisive char: L (0) and LRE/LRO (14, 15) mean left-to-right,
        // while R/AL (1, 2) and RLE/RLO (16, 17) mean right-to-left. For "12ab", the digits are 3
        // and are skipped, then 'a' gives left-to-right, so the method returns false.
        for (int i = 0; i < length && result == 2; i++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(i));
            AnalyticsReporter defaultHeuristic = TextDirections.DEFAULT;
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    switch (directionality) {
                        case 14:
                        case 15:
                            result = 1;
                            continue;
                        case 16:
                        case 17:
                            result = 0;
                            continue;
                        default:
                            result = 2;
                            continue;
                    }
                }
                result = 0;
            } else {
                result = 1;
            }
        }
        if (result != 0) {
            return result == 1 ? false : isFlagged();
        }
        return true;
    }


    public void resetFlag() {
        this.flag = false;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void putChar(char c) {
        GrowableArray buffer = (GrowableArray) delegate;
        // Room for one more char must be ensured before the write, or the store at index size
        // could run past the end of the array.
        buffer.ensureCapacity(buffer.size, 1);
        char[] chars = (char[]) buffer.array;
        int position = buffer.size;
        chars[position] = c;
        buffer.size = position + 1;
    }


    /**
     * When the flag is set, nothing is sent. Any Throwable from scheduling is caught and logged so
     * that billing code never sees it.
     */
    public void logBillingResult(u3_2 entry) {
        if (flag) {
            t_2.h("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }

        try {
            ((EventTransport) delegate).schedule(new LogEvent(entry, EventPriority.DEFAULT), new ScheduleCallback(20));
        } catch (Throwable e) {
            t_2.h("BillingLogger", "logging failed.");
        }
    }

    /**
     * The three factories differ only in the value type and the code passed: 0 for long, 1 for
     * boolean, and 3 for string.
     */
    public l4_2 createLongFlag(long value, String name) {
        Long boxed = value;
        Object ignored = l4_2.g;
        return new l4_2(this, name, boxed, 0);
    }

    public l4_2 createBooleanFlag(String name, boolean value) {
        Boolean bool = value;
        Object ignored = l4_2.g;
        return new l4_2(this, name, bool, 1);
    }

    public l4_2 createStringFlag(String name, String value) {
        Object ignored = l4_2.g;
        return new l4_2(this, name, value, 3);
    }
}
