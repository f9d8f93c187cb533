/*
 * Packs many small behaviours into one class: the final `kind` value passed at construction
 * chooses which branch each interface method runs. Depending on that value, an instance does one
 * of several jobs: parsing crash-report JSON, rebuilding player objects from a `Bundle`,
 * serializing crash reports, reading delivery contexts from SQLite, supplying loading policies or
 * registrar components, or creating empty collections. Because `kind` never changes, one instance
 * always answers the same way for the same method. Values that no method names fall through to
 * that method's default branch. The `parse` method for thread records builds a second helper with
 * kind 2 to read each nested frame.
 */
package app.data;

import components.CodedException;
import components.ComponentCreator;
import components.ComponentLookup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.firebase.datatransport.TransportRegistrar;

import encoding.ValueTransformer;

import app.util.CommonUtils;

import delivery.NavigationHolder;

import crash.BinaryImage;
import crash.CrashReport;
import crash.ThreadRecord;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import upstream.BufferPool;

import support.EventFlags;
import support.IterationEvent;
import support.ListenerEvent;
import support.LogUtil;
import support.Platform;
import support.TimeSource;

import json.InstanceFactory;
import json.OrderedTreeMap;

import inject.InstanceSupplier;

import metadata.FramePredicate;

import persistence.StoreCallback;
import persistence.StoreFunction;

import player.BinaryRating;
import player.ClipBuilder;
import player.ClipProperties;
import player.ClipSettings;
import player.LiveSettings;
import player.LoadPolicy;
import player.MediaDetails;
import player.MediaEntry;
import player.PlaybackFailure;
import player.PlayerListener;
import player.Rating;
import player.RequestInfo;
import player.TrackFormat;
import player.TrackFormatBuilder;

import video.ColorSpec;

import contexts.DeliveryContext;

import priorities.PriorityMapping;

import serial.ReportSerializer;

import analytics.EventCollector;

/**
 * Each interface method switches on `kind` independently, so one number can mean different things
 * in different methods. For example, kind 14 selects the SQLite query in `apply` but the default
 * map in `newCollection`.
 */
public final class DispatchHelper implements JsonParser, ValueTransformer, Bundleable.Creator, InstanceFactory, InstanceSupplier, FramePredicate, ComponentCreator, StoreFunction, StoreCallback, ListenerEvent, IterationEvent {
    // Selects which behaviour each method provides.
    public final int kind;

    /**
     * The constructor stores `kind` unchecked; any int is accepted, and unmatched values reach the
     * default branches.
     */
    public DispatchHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        // Kind 0 reads a thread record, kind 1 reads a binary image, and every other kind reads a
        // single frame.
        switch (kind) {
            case 0:
                List frames = null;
                reader.beginObject();
                String name = null;
                // Bit 1 records that `importance` was read, because a primitive int cannot show
                // absence the way a null string or list can.
                byte seen = 0;
                int importance = 0;
                while (reader.hasNext()) {
                    String nextName = reader.nextName();
                    // Calling `getClass` makes a null key fail at once with a
                    // `NullPointerException`.
                    nextName.getClass();
                    if (nextName.equals("name")) {
                        name = reader.nextString();
                        if (name == null) {
                            throw new NullPointerException("Null name");
                        }
                    } else if (nextName.equals("importance")) {
                        importance = reader.nextInt();
                        seen |= 1;
                    } else if (nextName.equals("frames")) {
                        // Each element of the frames array is parsed by a kind-2 helper, which
                        // takes the default branch of this method.
                        List list = CrashJson.readList(reader, new DispatchHelper(2));
                        if (list == null) {
                            throw new NullPointerException("Null frames");
                        }
                        frames = list;
                    } else {
                        // Unknown keys are skipped so extra fields in the JSON do not break
                        // parsing.
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // All three properties must be present; keys may appear in any order inside the
                // object.
                if (seen == 1 && name != null && frames != null) {
                    return new ThreadRecord(frames, importance, name);
                }
                // The message lists every missing property, each with a leading space. For
                // example, an object holding only `name` yields " importance frames".
                StringBuilder missing = new StringBuilder();
                if (name == null) {
                    missing.append(" name");
                }
                if ((seen & 1) == 0) {
                    missing.append(" importance");
                }
                if (frames == null) {
                    missing.append(" frames");
                }
                throw new IllegalStateException(CommonUtils.concatBuilder("Missing required properties:", missing));
            case 1:
                reader.beginObject();
                String imageName = null;
                String uuid = null;
                // Bit 1 marks `baseAddress` and bit 2 marks `size`, so the value 3 means both were
                // read.
                byte seenFields = 0;
                long baseAddress = 0;
                long size = 0;
                while (reader.hasNext()) {
                    String fieldName = reader.nextName();
                    fieldName.getClass();
                    switch (fieldName) {
                        case "name":
                            imageName = reader.nextString();
                            if (imageName == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "size":
                            size = reader.nextLong();
                            seenFields |= 2;
                            break;
                        case "uuid":
                            // The uuid is stored Base64-encoded, decoded to bytes, then turned
                            // into a string with the crash report charset. It is optional and
                            // stays null if absent.
                            byte[] decode = Base64.decode(reader.nextString(), 2);
                            uuid = new String(decode, CrashReport.CHARSET);
                            break;
                        case "baseAddress":
                            baseAddress = reader.nextLong();
                            seenFields |= 1;
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // `uuid` is not required. For example, if only `size` was seen, `seenFields` is 2,
                // the check fails, and the message reports " baseAddress".
                if (seenFields == 3 && imageName != null) {
                    return new BinaryImage(baseAddress, size, imageName, uuid);
                }
                StringBuilder missingFields = new StringBuilder();
                if ((seenFields & 1) == 0) {
                    missingFields.append(" baseAddress");
                }
                if ((seenFields & 2) == 0) {
                    missingFields.append(" size");
                }
                if (imageName == null) {
                    missingFields.append(" name");
                }
                throw new IllegalStateException(CommonUtils.concatBuilder("Missing required properties:", missingFields));

            default:
                return CrashJson.readFrame(reader);
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // `index` counts the indexed initialization-data entries read in the kind-26 branch.
        int kind = this.kind;
        int index = 0;
        switch (kind) {
            case 4:
                String spaceKey = ColorSpec.KEY_COLOR_SPACE;
                // A missing key yields -1 for each color field. `KEY_HDR_STATIC_INFO` yields null
                // if absent.
                int colorSpace = bundle.getInt(ColorSpec.KEY_COLOR_SPACE, -1);
                int colorRange = bundle.getInt(ColorSpec.KEY_COLOR_RANGE, -1);
                int colorTransfer = bundle.getInt(ColorSpec.KEY_COLOR_TRANSFER, -1);
                byte[] byteArray = bundle.getByteArray(ColorSpec.KEY_HDR_STATIC_INFO);
                return new ColorSpec(colorSpace, byteArray, colorRange, colorTransfer);

            case 27:
                // The bundle must carry rating type 0 before it is rebuilt as a `BinaryRating`.
                LogUtil.check(bundle.getInt(Rating.KEY_RATING_TYPE, -1) == 0);
                // An unrated bundle gives the no-argument `BinaryRating`, and the thumbs-up flag
                // is read only when `KEY_RATED` is true.
                return bundle.getBoolean(BinaryRating.KEY_RATED, false) ? new BinaryRating(bundle.getBoolean(BinaryRating.KEY_THUMBS_UP, false)) : new BinaryRating();
            case 28:
                // The media id defaults to an empty string, so the following null check fails only
                // if the key is stored with a null value.
                String mediaId = bundle.getString(MediaEntry.KEY_MEDIA_ID, "");
                mediaId.getClass();
                Bundle liveBundle = bundle.getBundle(MediaEntry.KEY_LIVE_CONFIGURATION);
                // Each nested section that is absent is replaced by its shared default constant
                // instead of being parsed.
                LiveSettings liveSettings = liveBundle == null ? LiveSettings.DEFAULT : (LiveSettings) LiveSettings.CREATOR.fromBundle(liveBundle);
                Bundle detailsBundle = bundle.getBundle(MediaEntry.KEY_MEDIA_METADATA);
                MediaDetails details = detailsBundle == null ? MediaDetails.EMPTY : (MediaDetails) MediaDetails.CREATOR.fromBundle(detailsBundle);
                Bundle clipBundle = bundle.getBundle(MediaEntry.KEY_CLIPPING);
                ClipProperties clipping = clipBundle == null ? ClipProperties.UNSET : (ClipProperties) ClipSettings.CREATOR.fromBundle(clipBundle);
                Bundle requestBundle = bundle.getBundle(MediaEntry.KEY_REQUEST_METADATA);
                // The third constructor argument is always null in this path.
                return new MediaEntry(mediaId, clipping, null, liveSettings, details, requestBundle == null ? RequestInfo.EMPTY : (RequestInfo) RequestInfo.CREATOR.fromBundle(requestBundle));
            default:
                // Clipping settings are rebuilt field by field, and each missing key takes its
                // value from `ClipSettings.DEFAULT`.
                ClipBuilder builder = new ClipBuilder();
                String startKey = ClipSettings.KEY_START_POSITION_MS;
                ClipSettings defaults = ClipSettings.DEFAULT;
                long start = bundle.getLong(startKey, defaults.startPositionMs);
                // The start position must not be negative.
                LogUtil.check(start >= 0);
                builder.startPositionMs = start;
                long end = bundle.getLong(ClipSettings.KEY_END_POSITION_MS, defaults.endPositionMs);
                // `Long.MIN_VALUE` is the one negative end value accepted, alongside any
                // non-negative position.
                LogUtil.check(end == Long.MIN_VALUE || end >= 0);
                builder.endPositionMs = end;
                builder.relativeToLiveWindow = bundle.getBoolean(ClipSettings.KEY_RELATIVE_TO_LIVE_WINDOW, defaults.relativeToLiveWindow);
                builder.relativeToDefaultPosition = bundle.getBoolean(ClipSettings.KEY_RELATIVE_TO_DEFAULT_POSITION, defaults.relativeToDefaultPosition);
                builder.startsAtKeyFrame = bundle.getBoolean(ClipSettings.KEY_STARTS_AT_KEY_FRAME, defaults.startsAtKeyFrame);
                return new ClipProperties(builder);
            case 26:
                TrackFormatBuilder formatBuilder = new TrackFormatBuilder();
                String idKey = TrackFormat.KEY_ID;
                TrackFormat defaultFormat = TrackFormat.DEFAULT;
                if (bundle != null) {
                    // A class loader is set on the bundle so that the later `getParcelable` calls
                    // can rebuild `Metadata` and `DrmInitData` objects.
                    ClassLoader classLoader = LogUtil.class.getClassLoader();
                    int sdkLevel = Platform.LEVEL;
                    bundle.setClassLoader(classLoader);
                }
                String id = bundle.getString(idKey);
                // Every string field that is absent falls back to the matching field of
                // `TrackFormat.DEFAULT`, and primitive fields use the same defaults through the
                // getters' default arguments.
                formatBuilder.id = id == null ? defaultFormat.id : id;
                String label = bundle.getString(TrackFormat.KEY_LABEL);
                formatBuilder.label = label == null ? defaultFormat.label : label;
                String language = bundle.getString(TrackFormat.KEY_LANGUAGE);
                formatBuilder.language = language == null ? defaultFormat.language : language;
                formatBuilder.selectionFlags = bundle.getInt(TrackFormat.KEY_SELECTION_FLAGS, defaultFormat.selectionFlags);
                formatBuilder.roleFlags = bundle.getInt(TrackFormat.KEY_ROLE_FLAGS, defaultFormat.roleFlags);
                formatBuilder.averageBitrate = bundle.getInt(TrackFormat.KEY_AVERAGE_BITRATE, defaultFormat.averageBitrate);
                formatBuilder.peakBitrate = bundle.getInt(TrackFormat.KEY_PEAK_BITRATE, defaultFormat.peakBitrate);
                String codecs = bundle.getString(TrackFormat.KEY_CODECS);
                formatBuilder.codecs = codecs == null ? defaultFormat.codecs : codecs;
                Metadata metadata = (Metadata) bundle.getParcelable(TrackFormat.KEY_METADATA);
                formatBuilder.metadata = metadata == null ? defaultFormat.metadata : metadata;
                String containerMimeType = bundle.getString(TrackFormat.KEY_CONTAINER_MIME_TYPE);
                formatBuilder.containerMimeType = containerMimeType == null ? defaultFormat.containerMimeType : containerMimeType;
                String sampleMimeType = bundle.getString(TrackFormat.KEY_SAMPLE_MIME_TYPE);
                formatBuilder.sampleMimeType = sampleMimeType == null ? defaultFormat.sampleMimeType : sampleMimeType;
                formatBuilder.maxInputSize = bundle.getInt(TrackFormat.KEY_MAX_INPUT_SIZE, defaultFormat.maxInputSize);
                ArrayList initializationData = new ArrayList();
                // Initialization data entries are stored under indexed keys until one is missing.
                while (true) {
                    // Keys are built from the init-data prefix, an underscore, and the index in
                    // base 36. Index 0 gives suffix "_0", index 10 gives "_a", and index 35 gives
                    // "_z". Reading stops at the first missing index, so any entry after a gap is
                    // never read.
                    byte[] initData = bundle.getByteArray(TrackFormat.KEY_INIT_DATA + "_" + Integer.toString(index, 36));
                    if (initData == null) {
                        // The remaining fields are read only after the loop ends, with all
                        // initialization data collected in index order.
                        formatBuilder.initializationData = initializationData;
                        formatBuilder.drmInitData = (DrmInitData) bundle.getParcelable(TrackFormat.KEY_DRM_INIT_DATA);
                        formatBuilder.subsampleOffsetUs = bundle.getLong(TrackFormat.KEY_SUBSAMPLE_OFFSET_US, defaultFormat.subsampleOffsetUs);
                        formatBuilder.width = bundle.getInt(TrackFormat.KEY_WIDTH, defaultFormat.width);
                        formatBuilder.height = bundle.getInt(TrackFormat.KEY_HEIGHT, defaultFormat.height);
                        formatBuilder.frameRate = bundle.getFloat(TrackFormat.KEY_FRAME_RATE, defaultFormat.frameRate);
                        formatBuilder.rotationDegrees = bundle.getInt(TrackFormat.KEY_ROTATION_DEGREES, defaultFormat.rotationDegrees);
                        formatBuilder.pixelWidthHeightRatio = bundle.getFloat(TrackFormat.KEY_PIXEL_WIDTH_HEIGHT_RATIO, defaultFormat.pixelWidthHeightRatio);
                        formatBuilder.projectionData = bundle.getByteArray(TrackFormat.KEY_PROJECTION_DATA);
                        formatBuilder.stereoMode = bundle.getInt(TrackFormat.KEY_STEREO_MODE, defaultFormat.stereoMode);
                        Bundle colorBundle = bundle.getBundle(TrackFormat.KEY_COLOR_INFO);
                        // Color info is set only when its nested bundle exists; otherwise the
                        // builder keeps whatever value it started with.
                        if (colorBundle != null) {
                            formatBuilder.colorInfo = (ColorSpec) ColorSpec.CREATOR.fromBundle(colorBundle);
                        }
                        formatBuilder.channelCount = bundle.getInt(TrackFormat.KEY_CHANNEL_COUNT, defaultFormat.channelCount);
                        formatBuilder.sampleRate = bundle.getInt(TrackFormat.KEY_SAMPLE_RATE, defaultFormat.sampleRate);
                        formatBuilder.pcmEncoding = bundle.getInt(TrackFormat.KEY_PCM_ENCODING, defaultFormat.pcmEncoding);
                        formatBuilder.encoderDelay = bundle.getInt(TrackFormat.KEY_ENCODER_DELAY, defaultFormat.encoderDelay);
                        formatBuilder.encoderPadding = bundle.getInt(TrackFormat.KEY_ENCODER_PADDING, defaultFormat.encoderPadding);
                        formatBuilder.accessibilityChannel = bundle.getInt(TrackFormat.KEY_ACCESSIBILITY_CHANNEL, defaultFormat.accessibilityChannel);
                        formatBuilder.tileCountHorizontal = bundle.getInt(TrackFormat.KEY_TILE_COUNT_HORIZONTAL, defaultFormat.tileCountHorizontal);
                        formatBuilder.tileCountVertical = bundle.getInt(TrackFormat.KEY_TILE_COUNT_VERTICAL, defaultFormat.tileCountVertical);
                        formatBuilder.cryptoType = bundle.getInt(TrackFormat.KEY_CRYPTO_TYPE, defaultFormat.cryptoType);
                        return new TrackFormat(formatBuilder);
                    }
                    // Entries are kept in the order of their indices.
                    initializationData.add(initData);
                    index++;
                }
        }
    }

    public DispatchHelper(ExoPlayer playbackEngine) {
        // The player argument is not stored; this constructor only fixes `kind` at 23.
        this.kind = 23;
    }

    @Override
    public boolean isSupported(int i, int i2, int i3, int i4, int i5) {
        // Every kind reports false, whatever the five arguments are.
        return false;
    }

    @Override
    public void onPlayerRelease(Object obj) {
        PlayerListener listener;
        switch (this.kind) {
            // Kind 24 tells the listener that release failed, wrapping a coded "Player release
            // timed out." exception in a `PlaybackFailure`.
            case 24:
                listener = (PlayerListener) obj;
                CodedException failure = new CodedException("Player release timed out.", 0);
                listener.onFailure(new PlaybackFailure(2, failure, 1003));
                return;
            default:
                // Other kinds only check that the listener is non-null and do nothing else.
                listener = (PlayerListener) obj;
                listener.getClass();
                return;
        }
    }

    @Override
    public void bindCallback(Object obj, EventFlags flags) {
        PlayerListener listener;
        switch (this.kind) {
            // Every kind takes this branch, so the flags are ignored and only a non-null listener
            // is required.
            default:
                listener = (PlayerListener) obj;
                listener.getClass();
                return;
        }
    }

    @Override
    public Object getComponents(ComponentLookup lookup) {
        // Kind 16 and kind 17 choose two specific registrar factories, and every other kind uses
        // the third.
        switch (this.kind) {
            case 16:
                return TransportRegistrar.c(lookup);
            case 17:
                return TransportRegistrar.b(lookup);
            default:
                return TransportRegistrar.a(lookup);
        }
    }

    @Override
    public Object get() {
        switch (this.kind) {
            default:
                // Each call builds a new `LoadPolicy` with its own fresh `BufferPool`, so no
                // buffers are shared between calls.
                return new LoadPolicy(new BufferPool(), 2500, 5000, false);
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 3:
                CrashReport report = (CrashReport) obj;
                // `getClass` here only makes a null `INSTANCE` fail early. The encoding itself is
                // done by `CrashJson.ENCODER`.
                ReportSerializer.INSTANCE.getClass();
                // The encoded JSON string is returned as UTF-8 bytes.
                return CrashJson.ENCODER.encode(report).getBytes(Charset.forName("UTF-8"));

            case 14:
                // The join with `events` returns only contexts that have at least one event, and
                // `distinct` makes each such context appear once even when it has many events.
                Cursor rawQuery = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    while (rawQuery.moveToNext()) {
                        NavigationHolder contextBuilder = DeliveryContext.builder();
                        // Column indices follow the select list: 1 is the backend name, 2 is the
                        // priority, and 3 is the extras. Column 0, the id, is not read.
                        contextBuilder.setBackendName(rawQuery.getString(1));
                        contextBuilder.priority = PriorityMapping.fromValue(rawQuery.getInt(2));
                        String string = rawQuery.getString(3);
                        // Extras are stored as Base64 text; a null column stays null instead of
                        // becoming an empty array.
                        contextBuilder.extras = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(contextBuilder.build());
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed in `finally`, so it is released even if building a
                    // context throws.
                    rawQuery.close();
                }
            default:
                // The default kind wraps the given `TimeSource` in a new `EventCollector`.
                return new EventCollector((TimeSource) obj);
        }
    }

    @Override
    public Object newCollection() {
        // Kinds 5 to 12 choose a specific map, list, set or deque type. Any other kind gives an
        // `OrderedTreeMap` built with true.
        switch (this.kind) {
            case 5:
                return new LinkedHashMap();
            case 6:
                return new TreeMap();
            case 7:
                return new ConcurrentHashMap();
            case 8:
                return new ConcurrentSkipListMap();
            case 9:
                return new ArrayList();
            case 10:
                return new LinkedHashSet();
            case 11:
                return new TreeSet();
            case 12:
                return new ArrayDeque();
            default:
                return new OrderedTreeMap(true);
        }
    }
}
