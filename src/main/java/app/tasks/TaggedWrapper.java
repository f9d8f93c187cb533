/*
 * Holds one object in `value`, with an int `tag` naming the role the instance plays, and
 * implements many unrelated callback and wrapper interfaces so one class can stand in for each of
 * them. Each constructor sets the tag and builds or stores the value. Every method casts `value`
 * to the one type it needs, so calling a method whose type does not match the stored value throws
 * ClassCastException. The session methods hand control to each other through a pending-session
 * flag kept in prefs: checkForegroundSession and updateSessionTime set it, and startSession clears
 * it. Two static methods create and check a fixed database schema and use no instance state.
 */
package app.tasks;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.ads.a11;
import com.google.android.gms.internal.ads.kg;
import com.google.android.gms.internal.ads.lk;
import com.google.android.gms.internal.ads.ok;
import com.google.android.material.appbar.AppBarLayout;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import brivorio.miradio.activities.ActivityBuscadorDespertador;
import brivorio.miradio.servicio.Reproductor;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import accessibility.NodeProviderApi26;
import accessibility.NodeProviderBase;

import adsclient.ClientFlags;

import app.stations.StationAdapter;

import clock.TimeSource;

import config.AppConfig;

import continuation.SuspendedTask;

import fallback.FallbackTransform;

import app.search.StationFilter;

import gmsapi.BaseClient;
import gmsapi.ConnectionFailedListener;

import gmsconnect.ConnectionFailedCallback;

import helpers.ToastHelper;

import hls.StreamWrapper;
import hls.StreamingPeriod;

import inputcontent.InputContentApi25;

import measurement.ConsentSource;
import measurement.ConsentType;
import measurement.EventRecorder;
import measurement.MeasurementHub;
import measurement.MeasurementLogger;
import measurement.MeasurementPrefs;
import measurement.MeasurementService;
import measurement.SessionController;

import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import org.json.JSONException;
import org.json.JSONObject;

import parcelutil.ParcelHelper;

import pools.SizedPool;

import remotecall.RemoteInvoker;

import roomcheck.ValidationResult;

import schema.ColumnSpec;
import schema.ForeignKeySpec;
import schema.IndexSpec;
import schema.TableSpec;

import settingsjson.JsonSettingsSupport;

import shared.UriContent;

import sqlite.SqlDatabase;

import sync.SyncTarget;

import taskapi.CanceledListener;
import taskapi.CompleteListener;
import taskapi.CompletionSource;
import taskapi.FailureListener;
import taskapi.SuccessListener;
import tasks.TaskImpl;

import telemetry.TelemetryClient;
import telemetry.TelemetryServiceProxy;

import viewcompat.ContentPayload;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class TaggedWrapper implements CompleteListener, ContentPayload, ConnectionFailedListener, SuccessListener, FailureListener, CanceledListener, RemoteInvoker, OnApplyWindowInsetsListener, SearchView.OnQueryTextListener, SequenceableLoader.Callback {
    /**
     * Picks the branch in toString and, in the int constructor, which default value is built;
     * being final, the role cannot change after construction.
     */
    public final int tag;

    /**
     * Public and mutable; nothing checks that the stored type agrees with the tag, so callers must
     * keep the two in step.
     */
    public Object value;

    /**
     * Builds a default value from the tag alone: 7 leaves value null, 14 gets a latch of count 1,
     * 16 an accessibility node provider chosen by API level, 21 a pool of size 10, 25 a concurrent
     * map, and every other tag an empty EnumMap keyed by ConsentType.
     */
    public TaggedWrapper(int tag) {
        this.tag = tag;
        switch (tag) {
            case 7:
                return;
            case 14:
                // With a count of 1, the first call among onSuccess, onFailure and onCanceled
                // brings the latch to zero and releases any await on it.
                this.value = new CountDownLatch(1);
                return;
            case 16:
                // API 26 and above gets the newer provider; both receive this instance, whose
                // getCallbackForCode, getCallbackForId and handleTransaction return null or false.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.value = new NodeProviderApi26(this);
                } else {
                    this.value = new NodeProviderBase(this);
                }
                return;
            case 21:
                this.value = new SizedPool(10);
                return;
            case 25:
                this.value = new ConcurrentHashMap();
                new AtomicInteger(0);
                return;
            // Any tag not listed lands here, including 1, which toString reads as a consent map.
            default:
                this.value = new EnumMap(ConsentType.class);
                return;
        }
    }

    /**
     * Makes a tag 1 consent map by copying the entries of the given map into a new one, so later
     * changes to the argument do not reach this instance; a null argument throws
     * NullPointerException from putAll.
     */
    public TaggedWrapper(EnumMap enumMap) {
        this.tag = 1;
        EnumMap copy = new EnumMap(ConsentType.class);
        this.value = copy;
        copy.putAll(enumMap);
    }

    /**
     * Tag 20 content holder: API 25 and above stores the newer input-content type, older versions
     * the plain holder, each built from the same three arguments.
     */
    public TaggedWrapper(Uri uri, ClipDescription clipDescription, Uri linkUri) {
        this.tag = 20;
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = new InputContentApi25(uri, clipDescription, linkUri);
        } else {
            this.value = new UriContent(uri, clipDescription, linkUri, 16);
        }
    }

    /**
     * Generic form for any tag whose value is built by the caller; no check ties the tag to the
     * value's type.
     */
    public TaggedWrapper(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    /**
     * Stores the hub under tag 3; isDebugLoggable later casts the value back to MeasurementHub.
     */
    public TaggedWrapper(MeasurementService service, MeasurementHub hub) {
        this.tag = 3;
        this.value = hub;
    }

    public TaggedWrapper(ContentInfo contentInfo) {
        this.tag = 10;
        // getClass() throws NullPointerException for a null argument, so a null ContentInfo is
        // rejected before it can be stored.
        contentInfo.getClass();
        this.value = contentInfo;
    }

    /**
     * Creates seven tables, their indexes and the bookkeeping table with its single row; because
     * every CREATE uses IF NOT EXISTS and the insert uses OR REPLACE, running it again on an
     * existing schema changes nothing but that row.
     */
    public static void createTables(SqlDatabase db) {
        // Both foreign keys point at WorkSpec.id with CASCADE, so when foreign key enforcement is
        // on, deleting or re-keying a work spec deletes or rewrites the dependency rows on either
        // side.
        db.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        // id is the only key column; input_merger_class_name, required_network_type and
        // content_uri_triggers are the only nullable columns, matching the three false not-null
        // flags in validateTables.
        db.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        db.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        db.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        db.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        // The bookkeeping row always uses id 42, and INSERT OR REPLACE overwrites it, so the table
        // holds at most one stored hash, written exactly as given.
        db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * Checks the seven tables in the order createTables makes them, comparing a TableSpec built
     * here with TableSpec.read from the database; the first mismatch returns a failed result whose
     * message prints both specs, later tables go unchecked, and only when all seven match is the
     * result true with a null message.
     */
    public static ValidationResult validateTables(SqlDatabase db) {
        HashMap hashMap = new HashMap(2);
        // As used here, the first ColumnSpec argument is the column's place in the primary key: 0
        // for none, 1 and 2 for the parts of a two-column key. Then come 1 for every column, the
        // name, the type, a null default and whether the column is NOT NULL.
        hashMap.put("work_spec_id", new ColumnSpec(1, 1, "work_spec_id", "TEXT", null, true));
        hashMap.put("prerequisite_id", new ColumnSpec(2, 1, "prerequisite_id", "TEXT", null, true));
        HashSet hashSet = new HashSet(2);
        // Each foreign key names the referenced table, the two CASCADE actions from the SQL, the
        // local column and the referenced id column.
        hashSet.add(new ForeignKeySpec("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id")));
        hashSet.add(new ForeignKeySpec("WorkSpec", "CASCADE", Arrays.asList("prerequisite_id"), "CASCADE", Arrays.asList("id")));
        HashSet hashSet2 = new HashSet(2);
        // false matches the plain, non-UNIQUE CREATE INDEX statements in createTables.
        hashSet2.add(new IndexSpec("index_Dependency_work_spec_id", Arrays.asList("work_spec_id"), false));
        hashSet2.add(new IndexSpec("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id"), false));
        TableSpec dependencyExpected = new TableSpec("Dependency", hashMap, hashSet, hashSet2);
        // The read spec is compared with equals; any difference ends validation at this table.
        TableSpec dependencyFound = TableSpec.read(db, "Dependency");
        if (!dependencyExpected.equals(dependencyFound)) {
            // The message names the table and its model class, then prints the expected spec
            // followed by the found one, so a mismatch can be compared by eye.
            return new ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound);
        }
        // Capacity 25 matches the 25 columns put below, one per column in the CREATE statement.
        HashMap hashMap2 = new HashMap(25);
        hashMap2.put("id", new ColumnSpec(1, 1, "id", "TEXT", null, true));
        hashMap2.put("state", new ColumnSpec(0, 1, "state", "INTEGER", null, true));
        hashMap2.put("worker_class_name", new ColumnSpec(0, 1, "worker_class_name", "TEXT", null, true));
        hashMap2.put("input_merger_class_name", new ColumnSpec(0, 1, "input_merger_class_name", "TEXT", null, false));
        hashMap2.put("input", new ColumnSpec(0, 1, "input", "BLOB", null, true));
        hashMap2.put("output", new ColumnSpec(0, 1, "output", "BLOB", null, true));
        hashMap2.put("initial_delay", new ColumnSpec(0, 1, "initial_delay", "INTEGER", null, true));
        hashMap2.put("interval_duration", new ColumnSpec(0, 1, "interval_duration", "INTEGER", null, true));
        hashMap2.put("flex_duration", new ColumnSpec(0, 1, "flex_duration", "INTEGER", null, true));
        hashMap2.put("run_attempt_count", new ColumnSpec(0, 1, "run_attempt_count", "INTEGER", null, true));
        hashMap2.put("backoff_policy", new ColumnSpec(0, 1, "backoff_policy", "INTEGER", null, true));
        hashMap2.put("backoff_delay_duration", new ColumnSpec(0, 1, "backoff_delay_duration", "INTEGER", null, true));
        hashMap2.put("period_start_time", new ColumnSpec(0, 1, "period_start_time", "INTEGER", null, true));
        hashMap2.put("minimum_retention_duration", new ColumnSpec(0, 1, "minimum_retention_duration", "INTEGER", null, true));
        hashMap2.put("schedule_requested_at", new ColumnSpec(0, 1, "schedule_requested_at", "INTEGER", null, true));
        hashMap2.put("run_in_foreground", new ColumnSpec(0, 1, "run_in_foreground", "INTEGER", null, true));
        hashMap2.put("out_of_quota_policy", new ColumnSpec(0, 1, "out_of_quota_policy", "INTEGER", null, true));
        hashMap2.put("required_network_type", new ColumnSpec(0, 1, "required_network_type", "INTEGER", null, false));
        hashMap2.put("requires_charging", new ColumnSpec(0, 1, "requires_charging", "INTEGER", null, true));
        hashMap2.put("requires_device_idle", new ColumnSpec(0, 1, "requires_device_idle", "INTEGER", null, true));
        hashMap2.put("requires_battery_not_low", new ColumnSpec(0, 1, "requires_battery_not_low", "INTEGER", null, true));
        hashMap2.put("requires_storage_not_low", new ColumnSpec(0, 1, "requires_storage_not_low", "INTEGER", null, true));
        hashMap2.put("trigger_content_update_delay", new ColumnSpec(0, 1, "trigger_content_update_delay", "INTEGER", null, true));
        hashMap2.put("trigger_max_content_delay", new ColumnSpec(0, 1, "trigger_max_content_delay", "INTEGER", null, true));
        hashMap2.put("content_uri_triggers", new ColumnSpec(0, 1, "content_uri_triggers", "BLOB", null, false));
        // WorkSpec references no other table, so its foreign key set is empty.
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(2);
        hashSet4.add(new IndexSpec("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at"), false));
        hashSet4.add(new IndexSpec("index_WorkSpec_period_start_time", Arrays.asList("period_start_time"), false));
        TableSpec workSpecExpected = new TableSpec("WorkSpec", hashMap2, hashSet3, hashSet4);
        TableSpec workSpecFound = TableSpec.read(db, "WorkSpec");
        if (!workSpecExpected.equals(workSpecFound)) {
            return new ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound);
        }
        HashMap hashMap3 = new HashMap(2);
        hashMap3.put("tag", new ColumnSpec(1, 1, "tag", "TEXT", null, true));
        hashMap3.put("work_spec_id", new ColumnSpec(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet hashSet5 = new HashSet(1);
        hashSet5.add(new ForeignKeySpec("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id")));
        HashSet hashSet6 = new HashSet(1);
        hashSet6.add(new IndexSpec("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id"), false));
        TableSpec workTagExpected = new TableSpec("WorkTag", hashMap3, hashSet5, hashSet6);
        TableSpec workTagFound = TableSpec.read(db, "WorkTag");
        if (!workTagExpected.equals(workTagFound)) {
            return new ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound);
        }
        HashMap hashMap4 = new HashMap(2);
        hashMap4.put("work_spec_id", new ColumnSpec(1, 1, "work_spec_id", "TEXT", null, true));
        hashMap4.put("system_id", new ColumnSpec(0, 1, "system_id", "INTEGER", null, true));
        HashSet hashSet7 = new HashSet(1);
        hashSet7.add(new ForeignKeySpec("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id")));
        // No secondary index is expected for SystemIdInfo; createTables makes none.
        HashSet hashSet8 = new HashSet(0);
        TableSpec systemIdExpected = new TableSpec("SystemIdInfo", hashMap4, hashSet7, hashSet8);
        TableSpec systemIdFound = TableSpec.read(db, "SystemIdInfo");
        if (!systemIdExpected.equals(systemIdFound)) {
            return new ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdExpected + "\n Found:\n" + systemIdFound);
        }
        HashMap hashMap5 = new HashMap(2);
        hashMap5.put("name", new ColumnSpec(1, 1, "name", "TEXT", null, true));
        hashMap5.put("work_spec_id", new ColumnSpec(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet hashSet9 = new HashSet(1);
        hashSet9.add(new ForeignKeySpec("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id")));
        HashSet hashSet10 = new HashSet(1);
        hashSet10.add(new IndexSpec("index_WorkName_work_spec_id", Arrays.asList("work_spec_id"), false));
        TableSpec workNameExpected = new TableSpec("WorkName", hashMap5, hashSet9, hashSet10);
        TableSpec workNameFound = TableSpec.read(db, "WorkName");
        if (!workNameExpected.equals(workNameFound)) {
            return new ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound);
        }
        HashMap hashMap6 = new HashMap(2);
        hashMap6.put("work_spec_id", new ColumnSpec(1, 1, "work_spec_id", "TEXT", null, true));
        hashMap6.put("progress", new ColumnSpec(0, 1, "progress", "BLOB", null, true));
        HashSet hashSet11 = new HashSet(1);
        hashSet11.add(new ForeignKeySpec("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id")));
        HashSet hashSet12 = new HashSet(0);
        TableSpec workProgressExpected = new TableSpec("WorkProgress", hashMap6, hashSet11, hashSet12);
        TableSpec workProgressFound = TableSpec.read(db, "WorkProgress");
        if (!workProgressExpected.equals(workProgressFound)) {
            return new ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound);
        }
        HashMap hashMap7 = new HashMap(2);
        hashMap7.put("key", new ColumnSpec(1, 1, "key", "TEXT", null, true));
        hashMap7.put("long_value", new ColumnSpec(0, 1, "long_value", "INTEGER", null, false));
        HashSet hashSet13 = new HashSet(0);
        HashSet hashSet14 = new HashSet(0);
        TableSpec preferenceExpected = new TableSpec("Preference", hashMap7, hashSet13, hashSet14);
        TableSpec preferenceFound = TableSpec.read(db, "Preference");
        if (!preferenceExpected.equals(preferenceFound)) {
            return new ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound);
        }
        // Reached only when every one of the seven tables matched.
        return new ValidationResult(true, null);
    }

    /**
     * getClip, getWrapped, getSource and getFlags work only on a tag 10 instance holding a
     * ContentInfo, a platform class from API 31; any other value throws ClassCastException.
     */
    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    /**
     * Sends the stored telemetry record to the remote service in one one-way binder call, then
     * completes the task with a null result. The parcel holds the interface token, then either 1
     * followed by the record, or a lone 0 when the record is null.
     */
    @Override
    public void accept(Object clientObj, Object sourceObj) {
        try {
            BaseClient client = (TelemetryClient) clientObj;
            CompletionSource taskCompletionSource = (CompletionSource) sourceObj;
            kg stub = (TelemetryServiceProxy) client.getService();
            Parcelable telemetryData = (TelemetryData) this.value;
            Parcel parcel = Parcel.obtain();
            // The interface token must come first, ahead of the presence flag, because binder
            // services check it before reading anything else.
            parcel.writeInterfaceToken(stub.c);
            int parcelMarker = ParcelHelper.marker;
            if (telemetryData == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                telemetryData.writeToParcel(parcel, 0);
            }
            try {
                // Code 1 with flag 1, which is IBinder.FLAG_ONEWAY: transact returns without
                // waiting for the service, so no reply parcel is passed.
                stub.b.transact(1, parcel, null, 1);
            } finally {
                // The request parcel goes back to the pool even when transact throws.
                parcel.recycle();
            }
            // Reached only after transact returns; if it throws, the source is not completed here
            // and the throwable propagates.
            taskCompletionSource.setResult(null);
        } catch (Throwable thrown) {
            // rethrows checked exceptions from the binder call unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Cancel, failure and success each count the tag 14 latch down; with count 1, whichever
     * arrives first releases waiters, and later calls have no effect because countDown at zero
     * does nothing.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * Always null, so no node is found through this instance for any code.
     */
    public AccessibilityNodeInfoCompat getCallbackForCode(int code) {
        return null;
    }

    /**
     * Likewise null for every id.
     */
    public AccessibilityNodeInfoCompat getCallbackForId(int callbackId) {
        return null;
    }

    /**
     * Both apply the same filter. Each call builds a new filter over the current adapter, and a
     * null adapter throws first.
     */
    @Override
    public boolean onQueryTextSubmit(String str) {
        ActivityBuscadorDespertador actividad = (ActivityBuscadorDespertador) this.value;
        StationAdapter stationAdapter = actividad.stationAdapter;
        stationAdapter.getClass();
        new StationFilter(stationAdapter).filter(str);
        // Returning false lets the SearchView also carry out its default submit handling after the
        // list is filtered.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        ActivityBuscadorDespertador actividad = (ActivityBuscadorDespertador) this.value;
        StationAdapter stationAdapter = actividad.stationAdapter;
        stationAdapter.getClass();
        new StationFilter(stationAdapter).filter(str);
        // false here lets the SearchView keep its default behaviour for text changes as well.
        return false;
    }

    @Override
    public ContentInfo getWrapped() {
        // Returns the stored ContentInfo reference itself, not a copy.
        return (ContentInfo) this.value;
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    /**
     * Resumes the suspended continuation with exactly one outcome. An exception is turned into a
     * failure result, a cancel without an exception cancels it, and otherwise the task's result is
     * passed on. The exception is checked first, so a task that both failed and was canceled
     * resumes with the failure.
     */
    @Override
    public void onComplete(TaskImpl task) {
        Exception exception = task.getException();
        if (exception == null) {
            boolean canceled = task.canceled;
            Object continuation = this.value;
            if (canceled) {
                ((SuspendedTask) continuation).cancel(null);
                return;
            } else {
                ((SuspendedTask) continuation).resumeWith(task.getResult());
                return;
            }
        }
        ((SuspendedTask) this.value).resumeWith(ToastHelper.createFailure(exception));
    }

    /**
     * The insets count only when the layout fits system windows. The incoming insets are returned
     * unconsumed.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.value;
        WindowInsetsCompat newInsets;
        if (appBarLayout.getFitsSystemWindows()) {
            newInsets = insets;
        } else {
            newInsets = null;
        }
        // Drawing is enabled only when all three hold: a status bar foreground is set, the insets
        // apply, and the top inset is positive. For example, a top inset of 0 leaves willNotDraw
        // true, so onDraw is skipped.
        appBarLayout.setWillNotDraw(!(appBarLayout.getStatusBarForeground() != null && newInsets != null && newInsets.getSystemWindowInsetTop() > 0));
        // Requests a new layout pass so the changed draw state and insets take effect.
        appBarLayout.requestLayout();
        return insets;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * Passes the result on unchanged to the stored callback, adapting one connection-failure
     * interface to the other.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ((ConnectionFailedCallback) this.value).onConnectionFailed(connectionResult);
    }

    /**
     * Reports the period, not the loader given as source, to the period's own callback.
     */
    @Override
    public void onContinueLoadingRequested(SequenceableLoader source) {
        StreamingPeriod period = (StreamingPeriod) this.value;
        period.callback.onContinueLoadingRequested(period);
    }

    /**
     * Tag 1 encodes the consent map as "1" followed by one code for each ConsentType in
     * declaration order, writing the UNSET code for missing entries. For example, with three types
     * and only the second set, the result is "1", the UNSET code, the second's code, then the
     * UNSET code.
     */
    @Override
    public String toString() {
        switch (this.tag) {
            case 1:
                StringBuilder builder = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource source = (ConsentSource) ((EnumMap) this.value).get(consentType);
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    builder.append(source.code);
                }
                return builder.toString();
            case 10:
                // Tag 10 embeds the platform object's own toString.
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            default:
                // Any other tag falls back to Object's class-name-and-hash form.
                return super.toString();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * Keeps the cover art only when it belongs to the stream's current title, and clears both art
     * fields otherwise. A broadcast and a notification refresh follow either way, so listeners
     * also learn when the art was cleared. A null icyTitle makes Normalizer.normalize throw
     * NullPointerException.
     */
    public void sendCoverArt(String selectedTitle, Bitmap cover, String url) {
        Reproductor reproductor = (Reproductor) this.value;

        // NFD splits accented letters into a base letter plus combining marks, and the regex
        // removes every non-ASCII char. For example, "Canción" becomes "Cancion", so selectedTitle
        // must already be in that stripped form to match.
        String normalizedTitle = Normalizer.normalize(reproductor.icyTitle, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
        // The comparison is exact and case-sensitive; any other difference counts as a mismatch
        // and clears the art.
        if (normalizedTitle.equals(selectedTitle)) {
            reproductor.metadataArt = cover;
            reproductor.artworkUrl = url;
        } else {
            reproductor.metadataArt = null;
            reproductor.artworkUrl = null;
        }

        // setPackage limits delivery to this app's own package; the intent carries the build
        // flavor as an extra.
        Intent intent = new Intent("Activity.Info.Usar.Logo.Caratula").setPackage(reproductor.getPackageName()).putExtra("App_Flavor", AppConfig.getFlavor());
        reproductor.sendBroadcast(intent);

        reproductor.updateNotificationForOrigin("Notificacion.Origen.Buscador.Caratula");
    }

    /**
     * A null value throws NullPointerException on entering the synchronized block; otherwise the
     * method returns as soon as it gets the monitor.
     */
    public void waitForLock() {
        // acquiring and releasing the monitor waits for any current holder to finish
        synchronized ((SyncTarget) this.value) {
        }
    }

    /**
     * Reports every action as not handled, whatever the view id or arguments.
     */
    public boolean handleTransaction(int viewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * Level 3 is Log.DEBUG, so the result is true when the logger's tag is loggable at DEBUG;
     * checkLogger is called on the logger before its tag is read.
     */
    public boolean isDebugLoggable() {
        MeasurementLogger logger = ((MeasurementHub) this.value).logger;
        MeasurementHub.checkLogger(logger);
        return Log.isLoggable(logger.getLogTag(), 3);
    }

    /**
     * Decrements the period's pending count and returns while it stays above zero. The call that
     * brings it to zero or below flattens every wrapper's track groups, in wrapper order, into one
     * array and reports the period prepared. For example, with two wrappers of 2 and 3 groups, the
     * first call leaves 1 pending; the second builds a 5-entry array, with indexes 0–1 from the
     * first wrapper and 2–4 from the second.
     */
    public void mergeAndNotify() {
        StreamingPeriod period = (StreamingPeriod) this.value;
        int remaining = period.pendingPrepareCount - 1;
        period.pendingPrepareCount = remaining;
        if (remaining > 0) {
            return;
        }
        StreamWrapper[] wrappers = period.streamWrappers;
        // The first pass only adds up the sizes, so the array is allocated once at its exact
        // length before the second pass fills it.
        int totalGroups = 0;
        for (StreamWrapper wrapper : wrappers) {
            wrapper.assertPrepared();
            totalGroups += wrapper.trackGroups.length;
        }
        TrackGroup[] groups = new TrackGroup[totalGroups];
        int groupIndex = 0;
        for (StreamWrapper wrapper : period.streamWrappers) {
            wrapper.assertPrepared();
            int wrapperGroupCount = wrapper.trackGroups.length;
            for (int index = 0; index < wrapperGroupCount; index++) {
                wrapper.assertPrepared();
                groups[groupIndex] = wrapper.trackGroups.get(index);
                groupIndex++;
            }
        }
        // The merged groups are stored before onPrepared so they are in place when the callback
        // runs.
        period.trackGroups = new TrackGroupArray(groups);
        period.callback.onPrepared(period);
    }

    /**
     * Only settings_version 3 gets the JSON-based transform; any other version logs an error and
     * uses the fallback transform. A missing or non-integer settings_version makes getInt throw
     * JSONException before either is chosen.
     */
    public Settings parseSettings(JSONObject settingsJson) throws JSONException {
        SettingsTransform transform;
        int settingsVersion = settingsJson.getInt("settings_version");
        if (settingsVersion != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + settingsVersion + ". Using default settings values.", null);
            transform = new FallbackTransform(18);
        } else {
            transform = new JsonSettingsSupport(19);
        }
        // Whichever transform was chosen receives the stored value, cast to JsonSettingsSupport,
        // together with the raw JSON.
        return transform.buildFromJson((JsonSettingsSupport) this.value, settingsJson);
    }

    /**
     * Maps a numeric code to a source: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, 30
     * gives INITIALIZATION, and anything else, for example 5, gives UNSET. The result is then
     * stored for the type, replacing any earlier entry.
     */
    public void setConsentFromCode(ConsentType consentType, int codeValue) {
        ConsentSource source;
        if (codeValue == -30) {
            source = ConsentSource.TCF;
        } else if (codeValue != -20) {
            if (codeValue != -10) {
                if (codeValue != 0) {
                    source = codeValue != 30 ? ConsentSource.UNSET : ConsentSource.INITIALIZATION;
                } else {
                    source = ConsentSource.API;
                }
            } else {
                source = ConsentSource.MANIFEST;
            }
        } else {
            source = ConsentSource.API;
        }
        ((EnumMap) this.value).put(consentType, source);
    }

    /**
     * EnumMap rejects a null type with NullPointerException but stores a null source, which
     * toString later writes as the UNSET code.
     */
    public void setConsent(ConsentType consentType, ConsentSource consentState) {
        ((EnumMap) this.value).put(consentType, consentState);
    }

    /**
     * Stores the event's non-empty text on the handler unless the flag read from ClientFlags is
     * true, then branches on the event code. 8152, 8153 and 8155 call i with a name and an empty
     * map; 8157 resets three handler fields; 8160 to 8162 call i with a failure name and the code
     * under "error". For example, 8161 yields {error=8161}. Other codes do nothing after the text
     * step.
     */
    public void onOverlayEvent(a11 overlayEvent) {
        com.android.billingclient.api.o_2 overlayHandler = (com.android.billingclient.api.o_2) this.value;
        // Throws NullPointerException here when no handler is stored, before the event is read.
        overlayHandler.getClass();
        String eventData = overlayEvent.b;
        int eventCode = overlayEvent.a;
        if (!TextUtils.isEmpty(eventData)) {
            lk flag = ok.Jc;
            ClientFlags clientFlags = ClientFlags.instance;
            if (!((Boolean) clientFlags.flagReader.read(flag)).booleanValue()) {
                overlayHandler.a = eventData;
            }
        }
        switch (eventCode) {
            case 8152:
                overlayHandler.i("onLMDOverlayOpened", new HashMap());
                return;
            case 8153:
                overlayHandler.i("onLMDOverlayClicked", new HashMap());
                return;
            case 8155:
                overlayHandler.i("onLMDOverlayClose", new HashMap());
                return;
            case 8157:
                // The text field is cleared here too, so text stored at the top of this same call
                // is dropped.
                overlayHandler.a = null;
                overlayHandler.c = null;
                overlayHandler.b = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(eventCode));
                overlayHandler.i("onLMDOverlayFailedToOpen", hashMap);
                return;
            default:
                return;
        }
    }

    /**
     * Calls checkWorkerThread first. If prefs report a timeout at the current wall-clock time, it
     * marks a new session as pending and starts one at once only when this process is in the
     * foreground. In the background the flag stays set, and updateSessionTime starts the session
     * on its next call.
     */
    public void checkForegroundSession() {
        SessionController controller = (SessionController) this.value;
        controller.checkWorkerThread();
        MeasurementHub hub = (MeasurementHub) controller.hub;
        MeasurementPrefs prefs = hub.prefs;
        MeasurementHub.checkPrefs(prefs);
        TimeSource timeSource = hub.clock;
        // Only a null check on the clock; the time itself comes straight from
        // System.currentTimeMillis.
        timeSource.getClass();
        if (prefs.isSessionTimedOut(System.currentTimeMillis())) {
            MeasurementPrefs currentPrefs = hub.prefs;
            MeasurementHub.checkPrefs(currentPrefs);
            currentPrefs.newSessionFlag.set(true);
            ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(myProcess);
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; any other importance leaves the
            // session pending.
            if (myProcess.importance == 100) {
                MeasurementLogger logger = hub.logger;
                MeasurementHub.checkLogger(logger);
                logger.verbose.log("Detected application was in foreground");
                timeSource.getClass();
                // A fresh timestamp is read here, not the one used for the timeout test.
                startSession(System.currentTimeMillis());
            }
        }
    }

    /**
     * Does nothing when the hub is disabled. Otherwise it records the activity time and derives
     * the session id as whole seconds, so 5,000,999 ms gives 5,000. It sets that id as the _sid
     * user property and in prefs, clears the pending flag and logs an _s event carrying _sid. An
     * _ssr event with the stored first referrer follows only when that referrer is non-empty.
     */
    public void startSession(long timeMillis) {
        SessionController controller = (SessionController) this.value;
        controller.checkWorkerThread();
        MeasurementHub hub = (MeasurementHub) controller.hub;
        if (hub.isEnabled()) {
            MeasurementPrefs prefs = hub.prefs;
            MeasurementHub.checkPrefs(prefs);
            prefs.lastActivity.set(timeMillis);
            TimeSource timeSource = hub.clock;
            timeSource.getClass();
            // Elapsed realtime goes only into the log line, not into any stored value.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            MeasurementLogger logger = hub.logger;
            MeasurementHub.checkLogger(logger);
            logger.verbose.logValue(elapsedRealtime, "Session started, time");
            Long sessionId = Long.valueOf(timeMillis / 1000);
            EventRecorder recorder = hub.recorder;
            MeasurementHub.checkRecorder(recorder);
            // The same seconds value goes to the user property, to prefs and to the _s bundle, so
            // all three agree.
            recorder.setUserProperty(timeMillis, sessionId, "auto", "_sid");
            MeasurementHub.checkPrefs(prefs);
            prefs.sessionId.set(timeMillis / 1000);
            // Clearing the flag stops updateSessionTime from calling startSession again until a
            // later timeout sets the flag once more.
            prefs.newSessionFlag.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", timeMillis / 1000);
            MeasurementHub.checkRecorder(recorder);
            recorder.logEvent(timeMillis, bundle, "auto", "_s");
            String firstReferrer = prefs.referrer.get();
            if (!TextUtils.isEmpty(firstReferrer)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", firstReferrer);
                MeasurementHub.checkRecorder(recorder);
                recorder.logEvent(timeMillis, bundle2, "auto", "_ssr");
            }
        }
    }

    /**
     * Calls checkWorkerThread and checkInitialized first. On a timeout at timeMillis it marks a
     * new session and resets the id store; the activity time is then refreshed in every case.
     * startSession runs whenever the flag is set, whether by this timeout or left pending earlier
     * by checkForegroundSession.
     */
    public void updateSessionTime(long timeMillis) {
        SessionController controller = (SessionController) this.value;
        controller.checkWorkerThread();
        controller.checkInitialized();
        MeasurementHub hub = (MeasurementHub) controller.hub;
        MeasurementPrefs prefs = hub.prefs;
        MeasurementHub.checkPrefs(prefs);
        if (prefs.isSessionTimedOut(timeMillis)) {
            MeasurementHub.checkPrefs(prefs);
            prefs.newSessionFlag.set(true);
            // The id store is reset only on a timeout detected here, not when the flag was already
            // pending.
            hub.getIdStore().reset();
        }
        MeasurementHub.checkPrefs(prefs);
        prefs.lastActivity.set(timeMillis);
        if (prefs.newSessionFlag.get()) {
            startSession(timeMillis);
        }
    }

    /**
     * The unchecked cast to the type parameter lets any throwable, checked or not, leave accept
     * without being wrapped. It never returns normally; the RuntimeException return type only lets
     * callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
