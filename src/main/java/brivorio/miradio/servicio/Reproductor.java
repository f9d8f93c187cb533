/*
 * Plays internet radio streams through ExoPlayer as a media browser service, and keeps a media
 * session, a foreground notification and the app's screens in step with the player. Playback
 * enters through playStation or startPlayback. These check connectivity and release any old
 * player, then either hand playlist URLs to a background task or call startStreaming, which builds
 * the player and the media source. ExoPlayer callbacks then move the shared playbackState string
 * through loading, playing, error and stopped. Each change is pushed out by sendChangesBroadcast,
 * updateNotificationForOrigin and updatePlaybackState. onCreate must run first, since later
 * methods use its receivers, locks, session and data source factory without checking them;
 * onDestroy releases them again.
 */
package brivorio.miradio.servicio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;

import androidx.core.app.ServiceCompat;
import androidx.media.MediaBrowserServiceCompat;

import ads.AdManager;

import app.analytics.AnalyticsReporter;

import androidx.media.app.NotificationCompat.MediaStyle;

import cache.CacheHolder;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.gms.internal.measurement.e5_2;

import compat.ReceiverCompat;

import config.AppConfig;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;

import app.favorites.FavoritesManager;
import app.favorites.StationTask;

import holders.NoCacheHolder;

import images.ImageCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import com.squareup.picasso.RequestCreator;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;

import media.MediaKeyCodes;

import brivorio.miradio.R;
import brivorio.miradio.activities.ActivityPrincipal;
import brivorio.miradio.global.SesionApp;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;

import network.NetworkMonitor;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import app.playback.ChannelIdFilter;
import app.playback.MediaSessionCallback;
import app.playback.PlayerActionReceiver;
import app.playback.PlayerBinder;
import app.playback.PlayerHolder;
import app.playback.PlayerTimer;
import app.playback.StationInfo;
import app.playback.VolumeRestoreTask;
import app.playback.WakeLockRenewTask;

import prefs.AppPrefs;

import com.google.android.exoplayer2.upstream.AssetDataSource;

import scheduling.Scheduler;

import settings.AppSettings;

import app.model.Station;
import app.model.StationGroup;
import app.model.StationList;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import text.TextFormatter;



/**
 * <p>Clase que reproduce las radios o los archivos de audio. <br><br>
 * <p>Se utiliza un servicio para la reproducción ya que cualquier otro
 * objeto como actividad, fragmento o un hilo puede ser destruido y recreado
 * por sistema operativo VS control del usuario.</p>
 */
public class Reproductor extends MediaBrowserServiceCompat implements Player.Listener
{
    // //////////////////////////////////////////////////////////////////////////////////
    // VARIABLES
    // //////////////////////////////////////////////////////////////////////////////////

    public static final int DEFAULT_INT = 0;

    /**
     * Null whenever nothing is streaming: releasePlayer sets it back to null and startStreaming
     * builds it on demand. resumeIfNeeded, playStation and cancelSleepTimer all read null as "not
     * playing", so the field must not be left holding a released player.
     */
    public ExoPlayer player;
    /**
     * Built in onCreate with playStation as its callback, so anything it schedules ends up on the
     * normal station start path.
     */
    public Scheduler scheduler;
    /**
     * Handed out by onBind to every client whose intent is not a media browser connection.
     */
    public final PlayerBinder binder = new PlayerBinder(this);

    // Tiempos en milisegundos
    public long retryDelayMs = 0L;
    /**
     * Milliseconds left before a reconnect attempt. This class only reads it, in getCurrentDelay,
     * to format the countdown shown while reconnectTimer is running.
     */
    public long remainingMs = 0L;
    /**
     * While true, startStreaming builds the player with play-when-ready off, and a READY report in
     * onPlaybackStateChanged starts reconnectTimer instead of stopping playback. cancelReconnect
     * clears it.
     */
    public boolean reconnecting = false;
    /**
     * Each timer is set back to null when it is cancelled, so null means "not running".
     * buildStatusText and releasePlayer rely on this for reconnectTimer and sleepTimer.
     */
    public CountDownTimer loadingTimer, reconnectTimer, sleepTimer;

    // Despertador
    public boolean alarmPending = false;
    /**
     * Stream volume captured in onPlaybackStarted right before the gradual alarm fade timer is
     * scheduled.
     */
    public int originalVolume = 1;
    /**
     * Fade timer for the alarm volume; stopPlayback and onDestroy cancel it and set it to null.
     */
    public Timer volumeFadeTimer;

    /**
     * Music/media attributes built once in onCreate and applied to every new player in
     * startStreaming.
     */
    public AudioAttributes audioAttributes;
    /**
     * One HTTP factory shared by all streams; startStreaming replaces its default request headers
     * on each call, so the cookie of one station is not sent to the next.
     */
    public DefaultHttpDataSource.Factory dataSourceFactory;
    /**
     * Reused builder: updateMetadata overwrites every key it sets before each build, so values
     * from an earlier station do not survive.
     */
    public MediaMetadataCompat.Builder metadataBuilder;
    public WifiManager.WifiLock wifiLock;
    public PowerManager.WakeLock cpuWakeLock;
    public AudioManager audioManager;
    /**
     * Picasso target that receives the station logo requested in requestStationData.
     */
    public PlayerHolder statusListener;
    public Station currentStation = null;
    /**
     * Last StationInfo seen by updateMetadata; comparing against it avoids pushing identical
     * metadata to the session.
     */
    public StationInfo currentInfo;
    /**
     * Holds one of the "Reproductor.Estado.*" strings and is compared with equals throughout.
     * After the initializer it is only written through setPlaybackState, which also resets the
     * buffer counters.
     */
    public String playbackState = "Reproductor.Estado.Inicial";
    /**
     * icyTitle is the last cleaned stream title (empty means none) and setCurrentStation resets
     * it; the other two are display strings filled by onTracksChanged.
     */
    public String icyTitle = "", bitrateText = "", sampleRateText = "";
    /**
     * currentArtwork chooses between these: metadataArt only while playing with stream metadata
     * enabled, otherwise defaultLogo.
     */
    public Bitmap defaultLogo = null, metadataArt = null;
    public String artworkUrl = null;
    /**
     * Text shown by buildStatusText while in the error state; handleError sets it.
     */
    public String errorMessage = "";
    /**
     * Set true only when the player starts buffering while already playing. buildStatusText then
     * hides the connection attempt counter.
     */
    public Boolean wasPlaying = Boolean.FALSE;
    /**
     * Consecutive failed attempts; handleError allows up to four immediate retries and
     * onPlaybackStarted resets it to zero.
     */
    public int retryCount = 0;
    /**
     * Loading percentage shown by buildStatusText when non-zero; setPlaybackState and startLoading
     * reset it along with bufferCounter.
     */
    public int bufferPercent = 0;
    public int bufferCounter = 0;
    /**
     * Shared by startStreaming and startAutoOffTimer; each creates it only when null, so at most
     * one renew task runs at a time.
     */
    public Timer heartbeatTimer;
    // Emisora ya contabilizada al iniciar la reproduccion
    public String countedStationId = "";
    public String pendingStatusText = "";

    // Notificaciones
    public NotificationManagerCompat notificationHelper;
    /**
     * Channel id per build flavor; showNotification creates the channel the first time it finds
     * none matching.
     */
    public final String notificationChannelId = "IdCanalNotificacion_" + AppConfig.getFlavor();
    /**
     * Maps each notification action string to its prebuilt action; showNotification looks buttons
     * up here by key.
     */
    public HashMap actionMap;
    /**
     * Last state passed to updatePlaybackState. Below Android 13 a call that repeats it is
     * skipped.
     */
    public int lastNotificationState = 0;
    /**
     * Together with notifiedTitle, records what the notification last showed, so loading updates
     * that would show the same station and text can be dropped.
     */
    public String notifiedStationId = "";
    public String notifiedTitle = "";

    // Media Session
    public MediaSessionCompat sessionHelper;

    /**
     * Browse request that onLoadChildren left detached because station lists were not loaded yet,
     * kept with its parent id so it can be answered later.
     */
    public Result<List<MediaBrowserCompat.MediaItem>> pendingResult = null;
    public String pendingParentId = "";

    // Otros
    public boolean pendingReload = false;

    /**
     * <p>Formatear el titulo de una categoria</p>
     */
    public static String formatCategoryTitle(String title) {
        // Capitalizes, then lowercases the connectors, but only where they sit between spaces. If
        // capitalize yields "Radios De La Costa", the chain gives "Radios de la Costa": " De " is
        // replaced first, and " La " then still matches. A connector at the start of the title
        // keeps its capital.
        return TextFormatter.capitalize(title).replace(" Y ", " y ").replace(" E ", " e ").replace(" De ", " de ")
                .replace(" Do ", " do ").replace(" La ", " la ").replace(" Del ", " del ");
    }

    /**
     * <p>Obtener la cookie de la emisora, vacia si no tiene</p>
     */
    public static String getStationCookie(Station station) {
        // Decodes the stored cookie and returns it only when it is not null and longer than one
        // character. A one-character value therefore yields "", so startStreaming sends no Cookie
        // header for it.
        if (FavoritesManager.getInstance().decodeText(station.cookie) != null
                && !FavoritesManager.getInstance().decodeText(station.cookie).isEmpty()
                && FavoritesManager.getInstance().decodeText(station.cookie).length() > 1) {
            return FavoritesManager.getInstance().decodeText(station.cookie);
        }
        return "";
    }

    /**
     * Every client gets the same root id "Raiz", and onLoadChildren matches that id to list the
     * top-level folders.
     */
    @Override
    public final BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) { return new BrowserRoot("Raiz", null); }

    @Override
    public final void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {

        // Detaching lets the result be sent after this method returns. Every path below sends a
        // result, except the two returns that start a station load; those leave the request in
        // pendingResult.
        result.detach();

        ArrayList<MediaBrowserCompat.MediaItem> mediaItems;
        MediaDescriptionCompat mediaDescriptionCompat;

        try {
            // Obtener el listado de Categorias Principales
            if ( parentId.equals("Raiz") ) {
                // The root lists Destacadas, Locales and Favoritas as browsable folders; Locales
                // is left out when AppConfig.isFeaturedOnly is true.
                mediaItems = new ArrayList<>();

                // Destacadas
                mediaDescriptionCompat = new MediaDescriptionCompat.Builder()
                        .setMediaId("Destacadas")
                        .setTitle(formatCategoryTitle(getResources().getString(R.string.msjDestacadas)))
                        .build();
                mediaItems.add(new MediaBrowserCompat.MediaItem(mediaDescriptionCompat, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));

                // Locales
                if (!AppConfig.isFeaturedOnly()) {
                    mediaDescriptionCompat = new MediaDescriptionCompat.Builder()
                            .setMediaId("Locales")
                            .setTitle(formatCategoryTitle(getResources().getString(R.string.msjLocales)))
                            .build();
                    mediaItems.add(new MediaBrowserCompat.MediaItem(mediaDescriptionCompat, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
                }

                // Favoritas
                mediaDescriptionCompat = new MediaDescriptionCompat.Builder()
                        .setMediaId("Favoritas")
                        .setTitle(formatCategoryTitle(getResources().getString(R.string.msjFavoritas)))
                        .build();
                mediaItems.add(new MediaBrowserCompat.MediaItem(mediaDescriptionCompat, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));

                result.sendResult(mediaItems);
                return;
            }

            // Obtener el listado de emisoras
            pendingParentId = parentId;
            // Stored before the load check, so a request that has to wait for stations can still
            // be found later; a newer request overwrites it.
            pendingResult = result;

            // Si todavia no estan en memoria, cargarlas y responder al terminar
            if ( FavoritesManager.getInstance().featured.isEmpty() ) {
                FavoritesManager.getInstance();
                // A load starts only when no load has finished and no refresh is running.
                // Otherwise the code falls through and answers with whatever the lists hold now,
                // possibly nothing.
                if ( !FavoritesManager.initialized && !FavoritesManager.refreshing ) {
                    // Si existen los archivos, leerlos
                    if ( FavoritesManager.getInstance().hasSavedFiles( getApplicationContext() ) ) {
                        FavoritesManager manager = FavoritesManager.getInstance();
                        Context applicationContext = getApplicationContext();
                        if ( !FavoritesManager.initialized ) {
                            // Any earlier file load is cancelled with interruption before a new
                            // StationTask is submitted, so only one file read is in flight.
                            Future filesTask = manager.loadTask;
                            if (filesTask != null) {
                                filesTask.cancel(true);
                            }
                            manager.loadTask = manager.executor.submit(new StationTask(manager, applicationContext, 0));
                        }
                        // When an update is due, a web reload is also started on top of reading
                        // the saved files; the plain download path below passes true instead of
                        // false.
                        if ( AppConfig.isUpdateDue( getApplicationContext() ) )
                            FavoritesManager.getInstance().reload(getApplicationContext(), false);
                        return;
                    }
                    // Descargar desde la web
                    FavoritesManager.getInstance().reload( getApplicationContext(), true );
                    return;
                }
            }

            mediaItems = new ArrayList<>();

            // Featured and favorite stations become playable items whose media id is the station
            // code and whose icon is the logo URL.
            if ( pendingParentId.equals("Destacadas") ) {
                for (Object item : FavoritesManager.getInstance().featured) {
                    Station station = (Station) item;
                    Uri stationUri = Uri.parse(station.getLogoUrl());
                    mediaDescriptionCompat = new MediaDescriptionCompat.Builder()
                            .setMediaId(station.code)
                            .setTitle(station.name)
                            .setSubtitle(station.comment)
                            .setIconUri(stationUri)
                            .build();
                    mediaItems.add(new MediaBrowserCompat.MediaItem(mediaDescriptionCompat, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
                }
                result.sendResult(mediaItems);
                return;
            }
            else if ( pendingParentId.equals("Locales") ) {
                for (Object item : FavoritesManager.getInstance().groups) {
                    StationGroup group = (StationGroup) item;
                    // A group's media id is its name NFD-normalized with non-ASCII characters
                    // removed, so "Bogotá" splits into "a" plus a combining accent and becomes
                    // "Bogota". The lookup further down applies the same transform to match
                    // parentId, so both must stay identical.
                    mediaDescriptionCompat = new MediaDescriptionCompat.Builder()
                            .setMediaId(Normalizer.normalize(group.name, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", ""))
                            .setTitle(formatCategoryTitle(group.name))
                            .build();
                    mediaItems.add(new MediaBrowserCompat.MediaItem(mediaDescriptionCompat, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
                }
                result.sendResult(mediaItems);
                return;
            }
            else if ( pendingParentId.equals("Favoritas") ) {
                for (Object item : FavoritesManager.getInstance().favorites) {
                    Station station = (Station) item;
                    Uri stationUri = Uri.parse(station.getLogoUrl());
                    mediaDescriptionCompat = new MediaDescriptionCompat.Builder()
                            .setMediaId(station.code)
                            .setTitle(station.name)
                            .setSubtitle(station.comment)
                            .setIconUri(stationUri)
                            .build();
                    mediaItems.add(new MediaBrowserCompat.MediaItem(mediaDescriptionCompat, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
                }
                result.sendResult(mediaItems);
                return;
            }

            // Emisoras de una ciudad
            FavoritesManager manager = FavoritesManager.getInstance();
            // Any other parentId is treated as a group id. If no group matches, groupStations
            // stays an empty list and an empty result is sent.
            ArrayList groupStations = new StationList();
            for (Object item : manager.groups) {
                StationGroup group = (StationGroup) item;
                if (Normalizer.normalize(group.name, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").equals(parentId)) {
                    groupStations = group.stations;
                    break;
                }
            }
            for (Object item : groupStations) {
                Station station = (Station) item;
                Uri stationUri = Uri.parse(station.getLogoUrl());
                mediaDescriptionCompat = new MediaDescriptionCompat.Builder()
                        .setMediaId(station.code)
                        .setTitle(station.name)
                        .setSubtitle(station.comment)
                        .setIconUri(stationUri)
                        .build();
                mediaItems.add(new MediaBrowserCompat.MediaItem(mediaDescriptionCompat, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            }
            result.sendResult(mediaItems);

        } catch (Exception ex) {
            // Any failure, for instance a bad cast from the raw lists, is reported and answered
            // with an empty list, because a detached result must still be sent.
            AnalyticsReporter.getInstance ( getApplicationContext() ).recordException(ex);
            result.sendResult(new ArrayList<>());
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // SERVICIOS DEL SISTEMA
    // //////////////////////////////////////////////////////////////////////////////////
    
    /**
     * <p>Ejecutar al Crear la clase</p>
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // Registered under an origin tag; onDestroy unregisters with the same tag, so the two
        // strings must match.
        NetworkMonitor.getInstance().register( getApplicationContext(), "Origen.Monitor.Servicio");

        // Filtro para obtencion de URL
        IntentFilter playlistFilter = new IntentFilter( "Servicio.Url.Obtenida.Desde.Lista.Multimedia" );
        // Each receiver registered in this block is unregistered in onDestroy; adding one here
        // needs the matching unregister there.
        ReceiverCompat.register(this, playlistUrlReceiver, playlistFilter);

        // Filtro para AudioFocus
        IntentFilter audioFocusFilter = new IntentFilter( "Servicio.Notificar.Usar.AudioFocus" );
        ReceiverCompat.register(this, audioFocusReceiver, audioFocusFilter);

        // Filtro para Play/Pause
        IntentFilter playPauseFilter = new IntentFilter( "Servicio.PlayPause.Emisora" );
        ReceiverCompat.register(this, playPauseReceiver, playPauseFilter);

        // Filtro para Actualizar Notificacion
        IntentFilter refreshFilter = new IntentFilter( "Servicio.Actualizar.Notificacion" );
        ReceiverCompat.register(this, refreshReceiver, refreshFilter);

        // Filtro para Favoritos
        IntentFilter favoriteFilter = new IntentFilter( "Servicio.Marcar.Emisora.Favorita" );
        ReceiverCompat.register(this, favoriteReceiver, favoriteFilter);

        // Filtro para actualizacion de emisoras
        IntentFilter stationsFilter = new IntentFilter( "Activity.FinProceso.Actualizar.Emisoras" );
        ReceiverCompat.register(this, stationsUpdatedReceiver, stationsFilter);

        // Filtro para Noisy (auriculares desconectados)
        IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        ReceiverCompat.register(this, noisyReceiver, noisyFilter);

        // Helper de Notificacion
        notificationHelper = NotificationManagerCompat.from( getApplicationContext() );

        // Definir las acciones
        HashMap<String, NotificationCompat.Action> actions = new HashMap<>();
        // Each button fires a service intent carrying its own key as the action, and
        // onStartCommand matches those same strings. Renaming a key means changing both places.
        actions.put("com.google.android.exoplayer.play", new NotificationCompat.Action(R.drawable.ic_vector_notificacion_play, "play", buildActionPendingIntent("com.google.android.exoplayer.play")));
        actions.put("com.google.android.exoplayer.pause", new NotificationCompat.Action(R.drawable.ic_vector_notificacion_pause, "pause", buildActionPendingIntent("com.google.android.exoplayer.pause")));
        actions.put("Notificacion.Accion.Marca.Favorito", new NotificationCompat.Action(R.drawable.ic_vector_notificacion_favorito_off, "Like it", buildActionPendingIntent("Notificacion.Accion.Marca.Favorito")));
        actions.put("Notificacion.Accion.Desmarca.Favorito", new NotificationCompat.Action(R.drawable.ic_vector_notificacion_favorito, "Unlike it", buildActionPendingIntent("Notificacion.Accion.Desmarca.Favorito")));
        actions.put("Notificacion.Accion.Cerrar", new NotificationCompat.Action(R.drawable.ic_vector_notificacion_apagar, "Close", buildActionPendingIntent("Notificacion.Accion.Cerrar")));
        actionMap = actions;

        // Session Info
        metadataBuilder = new MediaMetadataCompat.Builder();
        // Baseline with every field null, so the first updateMetadata has something to compare
        // against.
        StationInfo info = new StationInfo();
        info.title = null;
        info.subtitle = null;
        info.artist = null;
        info.iconUri = null;
        info.icon = null;
        currentInfo = info;

        // Media Session Helper y token del servicio
        MediaSessionCompat.Token sessionToken = (sessionHelper = new MediaSessionCompat( getApplicationContext(), "Reproductor" )).getSessionToken();
        if (sessionToken == null) {
            throw new IllegalArgumentException("Session token may not be null");
        }
        setSessionToken(sessionToken);
        // The session starts in STATE_NONE. Since no station is set yet, updateMetadata fills in
        // the "no station selected" title.
        updatePlaybackState(PlaybackStateCompat.STATE_NONE);
        updateMetadata();
        MediaSessionCompat session = sessionHelper;
        session.setActive(true);
        // The Handler is created on the thread running onCreate, so session callbacks run on that
        // looper.
        sessionHelper.setCallback(new MediaSessionCallback(this), new Handler());

        // Instanciar componentes
        audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();
        audioManager = (AudioManager) getSystemService( Context.AUDIO_SERVICE );
        // The high-performance Wi-Fi lock is acquired in startStreaming and released in
        // releasePlayer.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null)
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "_WifiLock");
        PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (mPowerManager != null) {
            cpuWakeLock = mPowerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    AppConfig.getFlavor() + "_miRadio:CpuLock");
        }
        // Not reference counted: however many times the lock is acquired, the single release in
        // releasePlayer or cancelSleepTimer frees it.
        cpuWakeLock.setReferenceCounted(false);
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent(MediaKeyCodes.USER_AGENT);
        // Cross-protocol redirects, such as http to https, are not followed by this factory unless
        // enabled, and stream URLs often redirect that way.
        httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
        dataSourceFactory = httpDataSourceFactory;
        statusListener = new PlayerHolder(this);
        // Scheduled starts go through playStation just like user selections.
        scheduler = new Scheduler(this::playStation);

        // Si el servicio no se detuvo correctamente, quitarlo del primer plano
        AppSettings settings = AppSettings.getInstance();
        Context applicationContext = getApplicationContext();
        // The flag is loaded lazily from preferences and defaults to true. False means the
        // previous run never reached onDestroy, so the leftover foreground state and notification
        // are removed.
        if (settings.serviceStoppedOk == null) {
            settings.serviceStoppedOk = AppPrefs.getPreferences(applicationContext).getBoolean("ServicioDetenidoOK", true);
        }
        if ( !settings.serviceStoppedOk ) {
            updateForegroundState(true, true);
        }
        AppSettings settings1 = AppSettings.getInstance();
        Context applicationContext1 = getApplicationContext();
        // Written false for the whole life of the service; only onDestroy writes true. A crash
        // therefore leaves false behind for the next onCreate to detect.
        settings1.serviceStoppedOk = Boolean.FALSE;
        AppPrefs.getPreferences(applicationContext1).edit().putBoolean("ServicioDetenidoOK", false).apply();

        // Definir la Emisora Actual
        setCurrentStation( AppSettings.getInstance().getLastStation( getApplicationContext() ), true );

        // Definir estado actual
        setPlaybackState( "Reproductor.Estado.Inicial" );

        // Reanudar el apagado automatico si estaba activo
        if ( ((SesionApp) getApplicationContext()).isInitialized ) {
            // lastCheckMillis is the wall-clock end time stored by startAutoOffTimer. With an end
            // of 10:30:00 and now 10:20:00, checkTime is 600000 and the timer resumes for ten
            // minutes, with restoring true so the stored end time stays untouched.
            long checkTime = ((SesionApp)getApplicationContext()).lastCheckMillis - Calendar.getInstance().getTimeInMillis();
            if (checkTime > 0L) {
                startAutoOffTimer(true, checkTime);
                return;
            }
            // El tiempo del apagado automatico ya se cumplio
            ((SesionApp)getApplicationContext()).isInitialized = false;
            // The auto-off time passed while the service was gone, so the state tells the UI that
            // automatic shutdown happened.
            setPlaybackState( "Reproductor.Estado.ApagadoAutomatico" );
        }
    }

    /**
     * <p>Ejecutar cuando el Servicio es solicitado para ser Destruido</p>
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The station is saved only when there is one, so the next onCreate restores it through
        // getLastStation.
        if (currentStation != null) {
            FavoritesManager.getInstance().setStatusFlag(currentStation, Boolean.FALSE);
            AppSettings.getInstance().saveLastStation ( getApplicationContext(), currentStation );
            new File(getFilesDir() + "/Emisoras").mkdirs();
            // The logo is written as PNG; the quality value of 100 is ignored for this lossless
            // format. Any failure, including a missing bitmap, is swallowed, and the next restore
            // then keeps the loading placeholder. setCurrentStation reads the same path.
            try {
                FileOutputStream out = new FileOutputStream(getFilesDir() + "ultimologo.png");
                defaultLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception ignored) {
            }
        }
        AppSettings settings = AppSettings.getInstance();
        Context applicationContext = getApplicationContext();
        // Marks a clean stop, the counterpart of the false written in onCreate.
        settings.serviceStoppedOk = Boolean.TRUE;
        AppPrefs.getPreferences(applicationContext).edit().putBoolean("ServicioDetenidoOK", true).apply();
        setPlaybackState( "Reproductor.Estado.Inicial" );
        // Timers are cancelled before releasePlayer so none of them fires against a released
        // player; the foreground state is dropped without cancelling the notification.
        if ( volumeFadeTimer != null ) { volumeFadeTimer.cancel(); volumeFadeTimer = null; }
        cancelReconnect();
        cancelLoadingTimer();
        updateForegroundState(true, false);
        cancelSleepTimer();
        releasePlayer();

        // Desactivar y liberar la Media Session
        MediaSessionCompat session = sessionHelper;
        // The session is deactivated before it is released.
        session.setActive(false);
        session.release();

        NetworkMonitor.getInstance().unregister("Origen.Monitor.Servicio");
        // Unregisters exactly the receivers registered in onCreate.
        unregisterReceiver(playlistUrlReceiver);
        unregisterReceiver(audioFocusReceiver);
        unregisterReceiver(playPauseReceiver);
        unregisterReceiver(refreshReceiver);
        unregisterReceiver(favoriteReceiver);
        unregisterReceiver(stationsUpdatedReceiver);
        unregisterReceiver(noisyReceiver);
    }

    /**
     * <p>Ejecutar cuando la clase va a ser utilizada por otro objeto</p><br>
     * <p>Las conexiones del navegador de medios se atienden en la super clase,
     * el resto recibe el binder propio del servicio</p>
     */
    @Override
    public final IBinder onBind(Intent intent) {
        // Media browser connections must reach the superclass binder to browse onGetRoot and
        // onLoadChildren; every other bind gets the PlayerBinder.
        if (MediaBrowserServiceCompat.SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }

    /**
     * <p>Ejecutar cuando una actividad envia acciones al servicio</p>
     * @param intent Accion que origina la ejecucion
     * @param flags Banderas que identifican como se trata el proceso
     * @param startId Identificador del proceso
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            String accion = intent.getAction();
            // Accion: Notificacion -> Reproducir radio
            if (accion.equals("com.google.android.exoplayer.play")) {
                ((SesionApp)getApplicationContext()).isRunning = true;
                // Play and pause both call resumeIfNeeded, which starts when there is no player
                // and stops otherwise, so either button toggles the current state.
                resumeIfNeeded( this.getClass().getSimpleName() );
            }
            // Accion: Notificacion -> Pausar radio
            if (accion.equals("com.google.android.exoplayer.pause")) {
                ((SesionApp)getApplicationContext()).isRunning = true;
                resumeIfNeeded( this.getClass().getSimpleName() );
            }
            // Accion: Notificacion -> Detener Reproductor
            if (accion.equals("Notificacion.Accion.Cerrar")) {
                ((SesionApp)getApplicationContext()).isRunning = false;
                // Close stops playback, then removes both the foreground state and the
                // notification.
                stopPlayback();
                updateForegroundState(true, true);
            }
            // Accion: Notificacion -> Swipe
            if (accion.equals("Notificacion.Accion.Swipe")) {
                ((SesionApp)getApplicationContext()).isRunning = false;
            }
            // Accion: Notificacion -> Marcar Emisora como Favorita
            if ( accion.equals("Notificacion.Accion.Marca.Favorito")) {
                ((SesionApp) getApplicationContext()).isRunning = true;
                if (this.currentStation == null) {
                    AnalyticsReporter.getInstance ( getApplicationContext() ).recordException(new Exception("Reproductor.onStartCommand() -> Notificacion_ACTION_MARCA_FAVORITO -> Emisora() == NULL"));
                } else {
                    // The mark and unmark buttons both call toggleFavorite, so each flips the
                    // stored state rather than setting it.
                    FavoritesManager.getInstance().toggleFavorite( getApplicationContext(), this.currentStation);
                }
            }
            // Accion: Notificacion -> Desmarcar Emisora como Favorita
            if ( accion.equals("Notificacion.Accion.Desmarca.Favorito")) {
                ((SesionApp) getApplicationContext()).isRunning = true;
                if (this.currentStation == null) {
                    AnalyticsReporter.getInstance ( getApplicationContext() ).recordException(new Exception("Reproductor.onStartCommand() -> Notificacion_ACTION_DESMARCA_FAVORITO -> Emisora() == NULL"));
                } else {
                    FavoritesManager.getInstance().toggleFavorite( getApplicationContext(), this.currentStation);
                }
            }
            // Accion: Activar Despertador
            if( accion.equals("Servicio.Action.Iniciar.Despertador") ) {
                // Setting the flag before playStation matters: startStreaming turns on repeat
                // mode, startPlayback lowers the volume, and onPlaybackStarted raises it to the
                // alarm level.
                alarmPending = true;
                Station uriEmisoraDespertador = AppSettings.getInstance().getStation( getApplicationContext() );
                if ( e5_2.i( getApplicationContext() ) ) {
                    e5_2.g( getApplicationContext() );
                }
                // playStation reports and ignores a null station, so an alarm without a saved
                // station plays nothing.
                playStation( uriEmisoraDespertador );
            }
        }

        // START_STICKY: el sistema reinicia el servicio si lo detiene
        return START_STICKY;
    }

    /**
     * <p>Iniciar el timer para apagado automatico</p>
     *
     * @param restoring true: si el timer estaba corriendo antes y debe continuar desde el tiempo anterior, por ejemplo luego de cerrar la aplicacion. <br>
     *              false: iniciar por primera vez desde el tiempo predefinido
     * @param duration    Tiempo en el que se programo el timer, en Milisegundos
     */
    public final void startAutoOffTimer(boolean restoring, long duration) {
        // Any running sleep timer is cancelled first. That call may also cancel the heartbeat when
        // no player exists, which is why it is recreated just below when null.
        cancelSleepTimer();
        if ( heartbeatTimer == null ) {
            // Timer periodico para renovar el bloqueo
            WakeLockRenewTask repeatableTask = new WakeLockRenewTask(this);
            heartbeatTimer = new Timer();
            // Iniciar de inmediato y repetir cada 5 minutos
            heartbeatTimer.schedule(repeatableTask, 0, 5 * 60 * 1000);
        }
        // Determina si se inicia por primera vez o se reanuda
        if ( !restoring ) {
            ((SesionApp)getApplicationContext()).isInitialized = true;
            ((SesionApp)getApplicationContext()).startTimeMillis = duration;
            ((SesionApp)getApplicationContext()).lastCheckMillis = Calendar.getInstance().getTimeInMillis() + duration;
        }
        // With restoring false, a duration of 1800000 stores startTimeMillis = 1800000 (shown as
        // 30 min) and an end time of now + 1800000. While sleepTimer is set, releasePlayer keeps
        // the heartbeat alive.
        sleepTimer = new PlayerTimer(this, duration, 0).start();
        sendChangesBroadcast();
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // EVENTOS DEL REPRODUCTOR
    // //////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void onPlayerError(PlaybackException error) {
        // A null message becomes a generic text. handleError compares the text against resource
        // strings, so this takes the retry path.
        handleError( error.getMessage() != null ? error.getMessage() : "Error Desconocido" );
    }

    @Override
    public final void onTracksChanged(Tracks arg0) {
        // Reads bitrate and sample rate from the first format of the first track group; -1 is
        // ExoPlayer's "no value". A bitrate of 128000 becomes "128Kbps" (integer division, so
        // 127999 gives "127Kbps"), and 44100 Hz becomes "44.1Khz". An empty group list throws, and
        // the exception is only logged.
        try {
            // Obtener Bitrate y Sampling Rate
            int bitRatePlaybackKbit = arg0.getGroups().get ( 0 ).getMediaTrackGroup().getFormat(0).bitrate;
            int samplingRatePlaybackHz = arg0.getGroups().get ( 0 ).getMediaTrackGroup().getFormat(0).sampleRate;
            if (bitRatePlaybackKbit == -1)
                bitrateText = ( getString ( R.string.txtDesconocido ) );
            else
                bitrateText = (bitRatePlaybackKbit / 1000) + "Kbps";

            if (samplingRatePlaybackHz == -1)
                sampleRateText = getString ( R.string.txtDesconocido );
            else
                sampleRateText = (samplingRatePlaybackHz / 1000.0) + "Khz";

        } catch (Exception ex) {
            Log.e( "LogmiRadio", ex.toString() );
        }
    }

    @Override
    public final void onPlaybackStateChanged(int estado) {

        // Reset on every state report, so it stays true only while buffering interrupts playback.
        wasPlaying = Boolean.FALSE;

        // Verificar lo que informa el estado del reproductor
        switch (estado) {
            // Cargando
            case 2:
                // Buffering that starts while playing sets wasPlaying, which keeps the attempt
                // counter out of the status text.
                if ( playbackState.equals("Reproductor.Estado.Reproduciendo") ) {
                    wasPlaying = Boolean.TRUE;
                }
                // Si todavia no informo que estaba cargando
                if ( !playbackState.equals("Reproductor.Estado.Cargando") ) {
                    // Only the first buffering report starts loading, so repeated reports do not
                    // restart loadingTimer.
                    startLoading();
                }
                break;
            // Listo
            case 3:
                // Verificar si esta reproduciendo sin supresion
                ExoPlayer exoPlayer = player;
                // Playback counts as started only when the player reports state 3, play-when-ready
                // is on and nothing suppresses it.
                if (exoPlayer != null && exoPlayer.getPlaybackState() == 3 && exoPlayer.getPlayWhenReady()) {
                    // A suppression reason of 0 means nothing suppresses playback; only then does
                    // playback count as started.
                    if ( exoPlayer.getPlaybackSuppressionReason() == 0 ) {
                        onPlaybackStarted();
                        break;
                    }
                }
                // A READY player that is not playing is either a reconnect waiting to resume or a
                // stopped stream. cancelReconnect also clears the reconnecting flag, so afterwards
                // only the new timer records the pending reconnect.
                if ( reconnecting ) {
                    cancelLoadingTimer();
                    cancelReconnect();
                    // Crear otro timer para proceder con la cuenta para reconectar
                    reconnectTimer = new PlayerTimer(this, retryDelayMs, 1).start();
                }
                else{
                    // Any other READY-but-not-playing case stops playback, including suppressed
                    // playback.
                    stopPlayback();
                }
                break;
            // Finalizado: reiniciar el stream
            case 4:
                // Streams are not expected to end, so the end state restarts everything through
                // startPlayback, which rebuilds the player from the station URL.
                startPlayback();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize aplicacion) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldSeekInfo, Player.PositionInfo newSeekInfo, int reason) {

    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes attributes) {

    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands montage) {

    }

    @Override
    public final void onMetadata(Metadata metadata) {
        boolean updated = false;
        // nowPlaying starts as the generic "playing" text. Only the first IcyInfo entry is
        // processed, because of the break at the end of that branch.
        String nowPlaying = getResources().getString(R.string.txtStatusREPRODUCIENDO);
        int length = metadata.length();
        if ( length > 0 ) {
            for (int i = 0; i < length; i++) {
                Metadata.Entry entry = metadata.get(i);
                if (entry instanceof IcyInfo) {
                    IcyInfo icyInfo = (IcyInfo) entry;
                    try {
                        // A null title throws inside this try and falls back to the generic text.
                        // Titles without any dash skip the whole cleanup and also end as the
                        // generic text.
                        String title = icyInfo.title;
                        // Quitar textos entre parentesis
                        title = title.replaceAll("\\(.+?\\)", "").replace("(", "").replace(")", "");
                        // Quitar textos entre corchetes
                        title = title.replaceAll("\\[.+?]", "").replace("[", "").replace("]", "");
                        // Reemplazo de caracteres de division
                        title = title.replace("~", "-");
                        // Existe el caracter de división?
                        if (title.contains("-")) {
                            // Quitar Notación de archivo
                            title = title.toLowerCase(Locale.US).replace(".mp3", "").replace("\"", "");
                            // Coma con espacio a la derecha
                            title = title.replace(",", ", ");
                            // Guion con espacios a la derecha
                            title = title.replace(" -", " - ");
                            // Guion con espacios a la izquierda
                            title = title.replace("- "," - ");
                            // Espacios dobles
                            title = title.replaceAll(" +"," ");
                            // Guiones dobles
                            title = trimDashes(title.replaceAll("-+","-"));
                            // Dividir en Artista, Tema, Descripcion
                            String[] parts = title.split(" - ");
                            // From three parts up, the first is dropped by moving parts 1 and 2 up
                            // one place. This happens when it contains more than two bare dashes,
                            // or when it matches or contains the second part once spaces are
                            // dotted or removed, as with a repeated station name. With fewer than
                            // two parts, the title is split on bare dashes instead, so
                            // "artist-song" becomes two parts.
                            if (parts.length >= 2) {
                                if (parts.length >= 3) {
                                    // Contar los guiones de la primera parte
                                    String firstPart = parts[0];
                                    int dashCount = 0;
                                    if (firstPart != null && !firstPart.isEmpty()) {
                                        int from = 0;
                                        while (true) {
                                            int indexOf = firstPart.indexOf("-", from);
                                            if (indexOf == -1) {
                                                break;
                                            }
                                            dashCount++;
                                            from = indexOf + 1;
                                        }
                                    }
                                    if (dashCount <= 2) {
                                        String firstDotted = parts[0].toLowerCase(Locale.US).replace(" ", ".").trim();
                                        String secondDotted = parts[1].toLowerCase(Locale.US).replace(" ", ".").trim();
                                        String firstJoined = parts[0].toLowerCase(Locale.US).replace(" ", "").trim();
                                        String secondJoined = parts[1].toLowerCase(Locale.US).replace(" ", "").trim();
                                        // Si la primera parte repite la segunda (ej. nombre de la emisora), desplazar
                                        if (firstDotted.equals(secondDotted) || firstJoined.equals(secondJoined)
                                                || firstDotted.contains(secondDotted) || firstJoined.contains(secondJoined)
                                                || secondDotted.contains(firstDotted) || secondJoined.contains(firstJoined)) {
                                            parts[0] = parts[1];
                                            parts[1] = parts[2];
                                        }
                                    }
                                    else {
                                        parts[0] = parts[1];
                                        parts[1] = parts[2];
                                    }
                                }
                            }
                            else {
                                // Informacion sin espacios. Ejemplo: X-Y-Z
                                parts = title.split("-");
                            }

                            // Presentar informacion
                            if (parts.length >= 2) {
                                // Eliminar coordenadas en notacion reducida Ej: -0,1033965057
                                String notatext = parts[1].replaceAll("-\\d,.*$","");
                                // Cuts everything from a dash followed by a digit and a comma to
                                // the end; "song-0,5 extra" becomes "song".
                                parts[1] = notatext;
                                parts[0] = trimDashes(parts[0]);
                                parts[1] = trimDashes(parts[1]);

                                // Verificar si no es el mismo texto en las partes
                                if (
                                        // Verificar Opcion : X - x
                                        (parts[0].toLowerCase(Locale.US).replace(" ", ".").equals(parts[1].toLowerCase(Locale.US).replace(" ", "."))) ||
                                                // Verificar Opcion : XX - xx
                                                (parts[0].toLowerCase(Locale.US).replace(" ", "").equals(parts[1].toLowerCase(Locale.US).replace(" ", ""))) ||
                                                ((parts[0].toLowerCase(Locale.US).equals("hi") && parts[1].toLowerCase(Locale.US).startsWith("fi"))) ||
                                                (parts[0].toLowerCase(Locale.US).equals("desconocido")) ||
                                                (parts[0].toLowerCase(Locale.US).equals("unknown")) ||
                                                // Menos de 2 caracteres
                                                (parts[0].length() < 2)

                        ) {
                                    // The title is rejected when the two parts match ignoring case
                                    // and spaces, when the artist is "hi" and the second part
                                    // starts with "fi", when the artist is "desconocido" or
                                    // "unknown", or when the artist has fewer than two characters.
                                    title = getResources().getString(R.string.txtStatusREPRODUCIENDO);
                                }
                                else {
                                    // Corresponde al formato => Artista - Tema
                                    title = parts[0] + " - " + parts[1];
                                    // Example: "Artist Name - Song Title (Live)" loses the
                                    // parenthesis, is lowercased, and its separator spacing is
                                    // normalized before the split on " - ". That gives "artist
                                    // name" and "song title", which are rejoined as "artist name -
                                    // song title".
                                    title = trimDashes(title);
                                }
                            }

                            // Verificar si el texto coincide con el nombre de la Emisora
                            // Verificar por Nombre
                            if (title.toLowerCase(Locale.US).contains(currentStation.name.toLowerCase(Locale.US).trim()) ||
                                    // Verificar sin espacios
                                    title.toLowerCase(Locale.US).replace(" ", "").contains(currentStation.name.toLowerCase(Locale.US).replace(" ", "").trim()) ||
                                    // Verificar con espacios reemplazados por puntos
                                    title.toLowerCase(Locale.US).replace(" ", ".").contains(currentStation.name.toLowerCase(Locale.US).replace(" ", ".").trim())
                            ) {
                                // A title containing the station name, checked as is, without
                                // spaces and with spaces as dots, is treated as station branding
                                // and replaced by the generic text.
                                nowPlaying = (getResources().getString(R.string.txtStatusREPRODUCIENDO));
                            }
                            else {
                                nowPlaying = (title);
                            }
                            // Primera Letra Mayuscula en cada palabra, conectores en minuscula
                            nowPlaying = TextFormatter.capitalize(nowPlaying, '.', ',', ' ', '/', '\u00bf', '\u00a1', '-', '(');
                            // After capitalization the connectors " Y " and " X " go back to
                            // lowercase; capitalize with these separators would turn the example
                            // into "Artist Name - Song Title".
                            nowPlaying = nowPlaying.replace(" Y ", " y ").replace(" X ", " x ");
                            // Only titles that still contain a dash are kept as artist/song text;
                            // anything else falls back to the generic text.
                            if (!nowPlaying.contains("-") ) {
                                nowPlaying = (getResources().getString(R.string.txtStatusREPRODUCIENDO));
                            }
                        }
                        else {
                            nowPlaying = (getResources().getString(R.string.txtStatusREPRODUCIENDO));
                        }
                    } catch (Exception ex) {
                        AnalyticsReporter.getInstance ( getApplicationContext() ).recordException(ex);
                        nowPlaying = (getResources().getString(R.string.txtStatusREPRODUCIENDO));
                    }
                    // A real new title is stored and broadcast at once, while the notification is
                    // rebuilt 300 ms later on the main looper; updated then skips the fallback
                    // below.
                    if (!nowPlaying.equals(getResources().getString(R.string.txtStatusREPRODUCIENDO)) && !nowPlaying.equals(icyTitle)) {
                        icyTitle = nowPlaying;
                        Handler delayHandler = new Handler ( getMainLooper() );
                        delayHandler.postDelayed ( () -> updateNotificationForOrigin ( "Notificacion.Origen.On.Metadata" ), 300L );
                        sendChangesBroadcast();
                        updated = true;
                    }
                    break;
                }
            }
        }

        // When no usable title was found but something else was showing, the generic text replaces
        // it. Stream artwork is cleared too, so art from the previous song does not stay.
        if (!updated && !icyTitle.equals(nowPlaying)) {
            icyTitle = nowPlaying;
            metadataArt = null;
            artworkUrl = null;
            updateNotificationForOrigin ( "Notificacion.Origen.On.Metadata" );
            sendChangesBroadcast();
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int status) {
    }

    @Override
    public final void onMediaMetadataChanged(com.google.android.exoplayer2.MediaMetadata playbackParameters) {
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Detener si deja de reproducir mientras estaba reproduciendo
        if (!playWhenReady && playbackState.equals("Reproductor.Estado.Reproduciendo") && reason == 2) {
            // Only a play-when-ready drop caused by audio focus loss (reason 2 in ExoPlayer)
            // during playback stops the stream here.
            stopPlayback();
        }
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters i) {
    }

    @Override
    public final void onAudioSessionIdChanged(int manejadorloop) {
    }

    @Override
    public final void onPlayerStateChanged(boolean isSeeking, int positiondiscontinuity) {
    }

    @Override
    public final void onSurfaceSizeChanged(int cantidad_buffer, int tiempo_loading) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onRepeatModeChanged(int timeline) {
    }

    @Override
    public final void onCues(CueGroup cues) {
    }

    @Override
    public final void onIsPlayingChanged(boolean reproduciendo) {
    }

    @Override
    public final void onLoadingChanged(boolean estadocarga) {
    }

    @Override
    public final void onDeviceVolumeChanged(int numero_serie, boolean reproduciendo) {
    }

    @Override
    public final void onCues(List metadata) {

    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int manejadorloop) {

    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo error) {

    }

    /**
     * <p>Receptor para obtener la url cuando
     * el usuario ingreso a una emisora con lista m3u o pls</p>
     */
    public final PlayerActionReceiver playlistUrlReceiver = new PlayerActionReceiver(this, 4);

    /**
     * <p>Receptor para Actualizar la notificacion</p>
     */
    public final PlayerActionReceiver refreshReceiver = new PlayerActionReceiver(this, 6);

    /**
     * <p>Receptor para Marcar la Favorita</p>
     */
    public final PlayerActionReceiver favoriteReceiver = new PlayerActionReceiver(this, 1);

    /**
     * <p>Notificar al Servicio cuando termina la actualizacion de emisoras</p>
     */
    public final PlayerActionReceiver stationsUpdatedReceiver = new PlayerActionReceiver(this, 0);

    /**
     * <p>Caso audifonos desconectados</p>
     */
    public final PlayerActionReceiver noisyReceiver = new PlayerActionReceiver(this, 2);

    /**
     * <p>Controlar el evento Play o Pause de la emisora</p>
     */
    public final PlayerActionReceiver playPauseReceiver = new PlayerActionReceiver(this, 3);

    /**
     * <p>Recibe notificaciones para ejecutar la peticion de "AudioFocus".</p>
     */
    public final PlayerActionReceiver audioFocusReceiver = new PlayerActionReceiver(this, 5);

    /**
     * <p>Definir la emisora</p>
     */
    public final void setCurrentStation(Station station, boolean restoring) {

        // Definir la referencia
        this.currentStation = station;
        // startPlayback asks for the logo again only while this flag is true.
        pendingReload = false;

        // Inicializar el logo
        try {
            // The placeholder is decoded on every station change. The real logo replaces it later
            // through statusListener, or from disk when restoring.
            defaultLogo = BitmapFactory.decodeResource( getResources(), R.drawable.ic_imagen_cargando );
        } catch (Exception ex) {
            defaultLogo = null;
        }

        // Inicializar informacion de la emisora
        icyTitle = "";
        metadataArt = null;
        bitrateText = getString ( R.string.txtDesconocido );
        sampleRateText = getString ( R.string.txtDesconocido );

        // Stream artwork starts as the station logo URL; it is null when the station passed in is
        // null.
        artworkUrl = hasCurrentStation() ? station.getLogoUrl() : null;
        errorMessage = "";

        // Retry and buffer counters start from zero for every station.
        wasPlaying = Boolean.FALSE;
        retryCount = 0;
        bufferPercent = 0;
        bufferCounter = 0;

        // Leer del disco el ultimo logo usado
        if ( restoring ) {
            // Restoring reads the PNG written by onDestroy. A missing file keeps the placeholder,
            // and an undecodable file makes decodeStream return null.
            try {
                File file = new File(getFilesDir() + "ultimologo.png");
                if (file.exists()) {
                    try (FileInputStream in = new FileInputStream(file)) {
                        defaultLogo = BitmapFactory.decodeStream(in);
                    }
                }
            } catch (IOException ignored) {
            }
        }
        else {
            // A newly chosen station fetches its logo; restoring does not touch the network.
            requestStationData();
        }
    }

    /**
     * <p>Solicitar el logo de la emisora</p>
     */
    public final void requestStationData() {
        // When the image cache setting is off, the logo is loaded with memory caching disabled for
        // both read and write. In both branches the Picasso instance is chosen by re-checking the
        // setting: the no-cache holder when it is off, the cache holder otherwise. currentStation
        // must be set.
        if ( AppSettings.getInstance().isImageCacheDisabled( getApplicationContext() ) ) {
            ImageCache imageCache = ImageCache.getInstance( getApplicationContext() );
            RequestCreator request = (AppSettings.getInstance().isImageCacheDisabled((Context) imageCache.context)
                    ? (Picasso) ((NoCacheHolder) imageCache.noCacheHolder).picasso
                    : (Picasso) ((CacheHolder) imageCache.cacheHolder).picasso).load( currentStation.getLogoUrl() );
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            request.into( statusListener );
            return;
        }
        ImageCache imageCache = ImageCache.getInstance( getApplicationContext() );
        (AppSettings.getInstance().isImageCacheDisabled((Context) imageCache.context)
                ? (Picasso) ((NoCacheHolder) imageCache.noCacheHolder).picasso
                : (Picasso) ((CacheHolder) imageCache.cacheHolder).picasso).load( currentStation.getLogoUrl() ).into( statusListener );
    }

    /**
     * <p>Construir el reproductor si no existe y cargar el stream</p>
     */
    public final void startStreaming(String connectionUrl) {
        // Held only while streaming; releasePlayer releases it.
        if ( !wifiLock.isHeld() ) wifiLock.acquire();

        // Timer periodico para renovar el bloqueo
        if ( heartbeatTimer == null ) {
            // Same single-instance rule as in startAutoOffTimer: the renew task is created only
            // when no heartbeat exists.
            WakeLockRenewTask repeatableTask = new WakeLockRenewTask( this );
            heartbeatTimer = new Timer();
            // Iniciar de inmediato y repetir cada 5 minutos
            heartbeatTimer.schedule(repeatableTask, 0, 5 * 60 * 1000);
        }

        // Instanciar el reproductor
        if (player == null) {
            // Definir el trackSelector
            Context applicationContext = getApplicationContext();
            // The track selector runs with default parameters; the player is built only when none
            // exists, otherwise the current one gets the new media source.
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(applicationContext);
            Context applicationContext1 = getApplicationContext();
            DefaultTrackSelector.Parameters.Builder parametersBuilder = new DefaultTrackSelector.Parameters.Builder(applicationContext1);
            trackSelector.setParameters(parametersBuilder.build());

            // Construir el reproductor
            player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector)
                    .setLoadControl(new DefaultLoadControl.Builder().setBufferDurationsMs(50000, 50000, 3000, 3000)
                            .setPrioritizeTimeOverSizeThresholds(true).build()).build();
            // The load control above uses 50000 ms for both minimum and maximum buffer and needs
            // 3000 ms before starting or after a rebuffer, with time taking priority over size.
            // Registering this service as listener sends every Player.Listener callback into the
            // methods above.
            player.addListener(this);

            // Definir el modo Despertador (Repetir: On / Off)
            ExoPlayer exoPlayer = player;
            // Repeat mode 1 is ExoPlayer's repeat-one, which loops the alarm asset; 0 is off. It
            // is set only when the player is built, so changing alarmPending later has no effect
            // on an existing player.
            int controlLoop = alarmPending ? 1 : 0;
            exoPlayer.setRepeatMode(controlLoop);

            // The second argument lets ExoPlayer handle audio focus only when the setting enables
            // it.
            player.setAudioAttributes(audioAttributes, AppSettings.getInstance().isUseAudioFocus( getApplicationContext() ) );

            // Reproducir al estar listo, salvo que se este reconectando
            ExoPlayer exoPlayer2 = player;
            boolean isReconnecting = this.reconnecting;
            boolean playWhenReady = !isReconnecting;
            // During a reconnect the player prepares without playing, so the READY report takes
            // the reconnect-timer branch in onPlaybackStateChanged.
            exoPlayer2.setPlayWhenReady(playWhenReady);
        }

        // Verificar si necesita enviar cabeceras con cookies
        HashMap<String, String> usercookies = new HashMap<>();
        // The default headers are replaced on every call, with an empty map when there is no
        // cookie, so a previous station's cookie is not reused.
        if ( !getStationCookie( this.currentStation ).isEmpty() ) {
            usercookies.put("Cookie", getStationCookie( this.currentStation ));
        }
        this.dataSourceFactory.setDefaultRequestProperties( usercookies );

        // Determinar el tipo de stream
        MediaSource mediaSource;
        // The bundled alarm file is read from assets, with no HTTP factory, user agent or cookies.
        if ( connectionUrl.equals("asset:///alarma.mp3") ) {
            Context applicationContext = getApplicationContext();
            DataSource.Factory assetDataSourceFactory = () -> new AssetDataSource(applicationContext);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaItem mediaItem = MediaItem.fromUri(connectionUrl);
            mediaSource = new ProgressiveMediaSource.Factory(assetDataSourceFactory, extractorsFactory).createMediaSource(mediaItem);
        }
        else if ( connectionUrl.toLowerCase(Locale.US).endsWith(".m3u8") ) {
            // URLs ending in .m3u8, case-insensitively, go to HLS.
            DefaultHttpDataSource.Factory httpFactory = this.dataSourceFactory;
            HlsMediaSource.Factory factory = new HlsMediaSource.Factory( httpFactory );
            // Chunkless preparation lets the HLS source prepare from playlist information without
            // first loading media segments.
            factory.setAllowChunklessPreparation(true);
            MediaItem mediaItem = MediaItem.fromUri(connectionUrl);
            mediaSource = factory.createMediaSource(mediaItem);
        }
        else {
            // This differs from the asset branch only in using the HTTP factory, which carries the
            // user agent and cookies, and in constant-bitrate seeking on the extractors factory.
            DefaultHttpDataSource.Factory httpFactory = this.dataSourceFactory;
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // Constant-bitrate seeking lets extractors seek in streams that carry no seek index.
            extractorsFactory.setConstantBitrateSeekingEnabled(true);
            MediaItem mediaItem = MediaItem.fromUri(connectionUrl);
            mediaSource = new ProgressiveMediaSource.Factory(httpFactory, extractorsFactory).createMediaSource(mediaItem);
        }

        // Reemplazar las fuentes del reproductor por la nueva
        player.setMediaSource(mediaSource);

        // Preparar e iniciar el reproductor
        player.prepare();
    }

    /**
     * <p>Cargar la emisora</p>
     */
    public final void playStation( Station station ) {

        // Cancelar si esta realizando un intento automatico
        cancelReconnect();

        // Validar por seguridad
        if ( station == null ) {
            // A null station is reported and ignored; the reconnect cancelled above stays
            // cancelled.
            AnalyticsReporter.getInstance ( getApplicationContext() ).recordException(new Exception("Reproductor.Reproducir() -> Emisora() == NULL"));
            return;
        }

        // Marcar la emisora elegida (UI)
        station.selected = true;
        // When there is no current station or the same one is chosen, the new one is simply
        // marked. Otherwise the old station loses its display and playing flags first.
        if ( !hasCurrentStation() || this.currentStation.code.equals(station.code) ) {
            FavoritesManager.getInstance().setDisplayFlag ( station, Boolean.TRUE );
        }
        else {
            FavoritesManager.getInstance().setDisplayFlag ( this.currentStation, Boolean.FALSE );
            FavoritesManager.getInstance().setDisplayFlag ( station, Boolean.TRUE );
            FavoritesManager.getInstance().setStatusFlag ( this.currentStation, Boolean.FALSE );
            this.currentStation.playing = false;
        }

        // Si es la misma emisora y ya se esta cargando, no sobre escribirla
        if ( !hasCurrentStation() ||  !this.currentStation.code.equals(station.code) || player == null ) {
            // Playback restarts only for a different station or when no player exists. Picking the
            // station that is already playing leaves the stream alone.
            setCurrentStation ( station, false );
            // Inicia la reproduccion
            startPlayback();
            // Informar a Firebase
            Bundle bundle = new Bundle();
            // Reads the name from currentStation, which setCurrentStation has just replaced.
            bundle.putString ( "EmisoraElegida", this.currentStation.name );
            AnalyticsReporter.getInstance (getApplicationContext()).logEvent ( bundle, "EligeEmisora");
        }
        else {
            // An alarm landing on the station that is already playing will never reach
            // onPlaybackStarted, so the popup is shown and the flag cleared here.
            if ( alarmPending ) {
                sendPopupBroadcast ( getString ( R.string.toast_DespertadorSonando ));
                alarmPending = false;
            }
        }
    }

    /***
     * <p>Notificar a la Actividad o Fragmento para ejecutar un Popup</p>
     */
    public final void sendPopupBroadcast( String mensaje ){
        // Limited to this package and tagged with the build flavor.
        sendBroadcast(new Intent("Reproductor.Mostrar.Popup").setPackage( getPackageName() )
                .putExtra ( "Popup_Mensaje", mensaje )
                .putExtra ( "App_Flavor", AppConfig.getFlavor() ));
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // OPCIONES DE CONTROL
    // //////////////////////////////////////////////////////////////////////////////////

    /**
     * <p> Iniciar la reproduccion</p>
     */
    public final void startPlayback() {
        // IMPORTANTE: Preguntar por el uso solo en WIFI
        if ( AppSettings.getInstance().isWifiOnly(getApplicationContext()) ) {
            // From Android N the monitor's cached flags are used; older versions query
            // ConnectivityManager directly. A missing manager counts as "not on Wi-Fi". This
            // message makes handleError skip the retries.
            NetworkMonitor monitor = NetworkMonitor.getInstance();
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                if ( !monitor.connected || !monitor.onWifi ) {
                    handleError( getResources().getString(R.string.msjRestriccionWifiActiva) );
                    return;
                }
            }
            else {
                ConnectivityManager cm = monitor.connectivityManager;
                if(cm == null) {
                    handleError( getResources().getString(R.string.msjRestriccionWifiActiva) );
                    return;
                }
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if ( activeNetwork == null || !activeNetwork.isConnectedOrConnecting()
                        || activeNetwork.getType() != ConnectivityManager.TYPE_WIFI ) {
                    handleError( getResources().getString(R.string.msjRestriccionWifiActiva) );
                    return;
                }
            }
        }

        // Verificar si todavia hay conexion
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        // Same split for plain connectivity. No connection goes through handleError, which
        // retries: retryCount climbs from 0 to 4 through four immediate startPlayback calls before
        // the error is shown.
        boolean conectado;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            conectado = monitor.connected;
        }
        else {
            ConnectivityManager cm = monitor.connectivityManager;
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                conectado = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            }
            else {
                conectado = false;
            }
        }

        // Entregar notificacion y salir si no hay conexion
        if ( !conectado ) {
            handleError (getResources().getString(R.string.msjSinConexion));
            return;
        }

        if ( pendingReload )
            requestStationData();

        // Caso especial: Modo Despertador
        if ( alarmPending && player == null ) {
            // An alarm with no player drops the music stream to volume index 1 before loading;
            // onPlaybackStarted raises it to the configured level.
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    1,
                    0
            );
        }

        // Liberar los recursos del reproductor
        releasePlayer();

        // Forzar al reproductor a volver a cargar el buffer
        startLoading();

        // Formatear la URL
        Station objemisora = this.currentStation;
        String connectionUrl = FavoritesManager.getInstance().decodeText ( objemisora.url );
        String connectionUrl_lowercase = connectionUrl.toLowerCase(Locale.US);
        if (connectionUrl_lowercase.contains ( "?" ) )
            connectionUrl_lowercase = connectionUrl_lowercase.substring(0, connectionUrl_lowercase.indexOf("?") );
        boolean is_m3u = connectionUrl_lowercase.endsWith("m3u");
        boolean is_pls = connectionUrl_lowercase.endsWith("pls");

        // Si es una lista, se obtiene la url en otro hilo
        if ( is_pls || is_m3u ) {
            FavoritesManager manager = FavoritesManager.getInstance();
            Context applicationContext = getApplicationContext();
            Future playlistTask = manager.playlistTask;
            if (playlistTask != null) {
                playlistTask.cancel(true);
            }
            // Playlist URLs are resolved off the main thread. Any earlier playlist task is
            // cancelled, and startStreaming is not called on this path.
            manager.playlistTask = manager.executor.submit(new StationTask(manager, applicationContext, connectionUrl));
            return;
        }
        // Iniciar el buffering del Stream
        startStreaming(connectionUrl);
    }

    /**
     * <p>Metodo para detener la reproduccion</p>
     */
    public final void stopPlayback() {
        // The station's playing flags are cleared first, before the stop is announced.
        if ( hasCurrentStation() ) {
            FavoritesManager.getInstance().setStatusFlag ( this.currentStation, Boolean.FALSE );
            this.currentStation.playing = false;
        }

        // Cancelar el aumento de volumen en curso
        if ( volumeFadeTimer != null ) { volumeFadeTimer.cancel(); volumeFadeTimer = null; }

        // State changes and notifications happen only when a station exists; the player is
        // released either way.
        if ( hasCurrentStation() ) {
            cancelReconnect();
            cancelLoadingTimer();
            setPlaybackState( "Reproductor.Estado.Detenido" );
            sendChangesBroadcast();
            updateNotificationForOrigin( "Notificacion.Origen.Estado.Detenido" );
        }

        releasePlayer();

        // Reiniciar emisora contabilizada
        countedStationId = "";
    }

    /**
     * <p>Iniciar el timer del buffer</p>
     */
    public final void startLoading() {

        // Loading means the station is not counted as playing until onPlaybackStarted runs.
        if ( hasCurrentStation() && this.currentStation.playing ) {
            FavoritesManager.getInstance().setStatusFlag ( this.currentStation, Boolean.FALSE );
            this.currentStation.playing = false;
        }

        // Cancelar el timer si esta trabajando, ahora esta cargando
        cancelLoadingTimer();

        // Reiniciar
        bufferPercent = 0;
        // Any earlier loading timer was cancelled just above, so only one runs; it is stored so
        // cancelLoadingTimer can stop it.
        bufferCounter = 0;

        // Iniciar
        loadingTimer = new PlayerTimer(this).start();
        // Definir como cargando
        setPlaybackState( "Reproductor.Estado.Cargando" );

        // Disparar mensajes
        sendChangesBroadcast();
        // The loading notification is deduplicated by station and text in
        // updateNotificationForOrigin; 8 is the value updatePlaybackState treats as loading.
        updateNotificationForOrigin( "Notificacion.Origen.Estado.Cargando" );
        updatePlaybackState( 8 );
    }

    /**
     * <p>Ejecutar cuando el reproductor realmente inicia</p>
     */
    public final void onPlaybackStarted() {
        // Marcar la emisora como reproduciendo (UI)
        if ( hasCurrentStation() ) {
            // Marks the station as playing for the UI only once audio actually runs.
            FavoritesManager.getInstance().setStatusFlag ( this.currentStation, Boolean.TRUE );
            this.currentStation.playing = true;
        }

        // Ajustar el Volumen si es Alarma
        if ( alarmPending ) {
            // The alarm flag is cleared on the first real start, so later restarts do not repeat
            // the popup or volume change.
            alarmPending = false;
            sendPopupBroadcast ( getString ( R.string.toast_DespertadorSonando ));
            AppSettings settings = AppSettings.getInstance();
            Context applicationContext = getApplicationContext();
            if (settings.gradualAlarmVolume == null) {
                settings.gradualAlarmVolume = AppPrefs.getPreferences(applicationContext).getBoolean("DespertadorIncrementarPaulatinamente", true);
            }
            if ( settings.gradualAlarmVolume ) {
                // Volumen configurado, proporcional al maximo del sistema
                int volumenIngresado = (int) Math.ceil((double) AppSettings.getInstance().getVolume(getApplicationContext()) * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100.0);
                // The target volume is ceil(setting × max / 100); a setting of 50 with a maximum
                // of 15 gives ceil(7.5) = 8. The current volume is saved, then VolumeRestoreTask
                // runs at once and every 1500 ms.
                originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                VolumeRestoreTask repeatableTask = new VolumeRestoreTask( this, volumenIngresado);
                volumeFadeTimer = new Timer();
                // Repetir cada 1,5 segundos
                volumeFadeTimer.schedule(repeatableTask, 0L, 1500L);
            }
            else {
                // Volumen configurado, proporcional al maximo del sistema
                int volumenIngresado = (int) Math.ceil((double) AppSettings.getInstance().getVolume(getApplicationContext()) * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100.0);
                // Without the gradual option, the target volume is applied in one step.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumenIngresado, 0);
            }
            // Informar a Firebase
            Bundle bundle = new Bundle();
            bundle.putString ( "EmisoraAlarma", this.currentStation.name );
            AnalyticsReporter.getInstance (getApplicationContext()).logEvent ( bundle, "InicioAlarma");
        }

        // Reiniciar
        retryCount = 0;

        // Cancelar despues de haber reproducido exitosamente
        cancelLoadingTimer();
        // Successful playback ends both the loading timeout and any reconnect countdown.
        cancelReconnect();

        // Definir como reproduciendo
        setPlaybackState( "Reproductor.Estado.Reproduciendo" );

        // Disparar mensajes
        sendChangesBroadcast();
        updateNotificationForOrigin( "Notificacion.Origen.Estado.Reproduciendo" );
        updatePlaybackState( PlaybackStateCompat.STATE_PLAYING );

        // Sumar al contador una vez por emisora
        if ( hasCurrentStation() && !this.currentStation.code.equals ( countedStationId  )){
            // Counts once per station; restarts of the same station do not add again until
            // stopPlayback clears countedStationId.
            countedStationId = this.currentStation.code;
            AdManager.getInstance().showCount++;
        }
    }

    /**
     * <p>Manejar el error</p><br>
     * <p>Reintenta la conexion hasta 4 veces antes de informar el error</p>
     */
    public final void handleError(String statusErrorMessage) {
        // Any pending reconnect is cancelled before deciding what to do with the error.
        cancelReconnect();

        // Reintentar la conexion, salvo por restriccion de wifi
        if ( !statusErrorMessage.equals( getResources().getString(R.string.msjRestriccionWifiActiva) ) ) {
            // Up to four immediate retries through startPlayback; the fifth failure falls through.
            // The Wi-Fi restriction message is never retried.
            if ( retryCount < 4 ) {
                retryCount++;
                startPlayback();
                return;
            }
        }

        // Caso especial: Modo Despertador
        if ( alarmPending ) {
            // Once retries are used up, an alarm plays the bundled asset instead. The player is
            // released first, so startStreaming builds a new one with repeat mode on.
            releasePlayer();

            // Forzar al reproductor a volver a cargar el buffer
            startLoading();

            startStreaming(
                    "asset:///alarma.mp3"
            );
            return;
        }

        // Reiniciar intentos
        retryCount = 0;

        // Liberar los recursos del reproductor
        releasePlayer();

        // Emisora
        if ( hasCurrentStation() ) {
            // After the final failure the station loses its playing flags.
            FavoritesManager.getInstance().setStatusFlag ( this.currentStation, Boolean.FALSE );
            this.currentStation.playing = false;
        }

        // En caso de ser un timeout, el timer de carga ya termino
        if ( !statusErrorMessage.equals( getResources().getString(R.string.msjTmpEsperaAgotado) ) ) {
            // A timeout error comes from the loading timer, which has already finished; every
            // other error cancels it.
            cancelLoadingTimer();
        }

        // Definir el mensaje de error
        if ( !statusErrorMessage.equals( getResources().getString(R.string.msjRestriccionWifiActiva) ) &&
                !statusErrorMessage.equals( getResources().getString(R.string.msjSinConexion))) {
            // Errors other than the Wi-Fi restriction and no-connection texts are shown as a
            // generic "station temporarily unavailable" message and logged to analytics with the
            // station name.
            statusErrorMessage = getResources().getString(R.string.msjEmisora) + " " + getResources().getString(R.string.msjNoDisponibleTemp);
            // Informar a Firebase
            Bundle bundle = new Bundle();
            bundle.putString ( "EmisoraCaida", this.currentStation.name );
            AnalyticsReporter.getInstance (getApplicationContext()).logEvent ( bundle, "EstaCaido");
        }

        // Disparar mensajes
        errorMessage = statusErrorMessage;
        // The message is stored before the state change, since buildStatusText reads errorMessage
        // for the error state.
        setPlaybackState( "Reproductor.Estado.Error" );
        sendChangesBroadcast();
        updateNotificationForOrigin( "Notificacion.Origen.Estado.Error" );
    }

    /**
     * <p>Iniciar o detener la reproduccion de la emisora actual</p>
     * @param Caller String con el origen que provoco el llamado
     */
    public final void resumeIfNeeded( String Caller ) {
        // Toggles play and stop for the current station, resetting retries, and does nothing when
        // no station is set.
        if ( hasCurrentStation() ) {
            retryCount = 0;
            if (player == null) {
                startPlayback();
            }
            else {
                stopPlayback();
                // Forzar solo si proviene de la Actividad Principal
                if ( Caller.equals("ActivityPrincipal") ) {
                    // Only a stop requested by the main activity also removes the foreground state
                    // and cancels the notification.
                    updateForegroundState(true, true);
                }
            }
        }
    }

    /**
     * <p>Actualizar la metadata de la Media Session si ha cambiado</p>
     */
    public final void updateMetadata() {
        try {
            String title;
            // Informar el nombre de la emisora
            if ( hasCurrentStation() ) {
                title = currentStation.name;
            }
            else {
                title = getResources().getString(R.string.txtNingunaEmisoraSeleccionada);
            }
            // Informar el mensaje actual
            String subtitle = buildStatusText(false, true );

            String artist = getResources().getString(R.string.app_name);
            String iconUri = "";

            if ( hasCurrentStation() ) {
                // Informar el logo de la emisora
                iconUri = currentStation.getLogoUrl();
                // Stream artwork replaces the station logo URL only while playing with stream
                // metadata enabled, the same rule currentArtwork uses for the bitmap.
                if ( playbackState.equals("Reproductor.Estado.Reproduciendo") && AppSettings.getInstance().showStreamMetadata(getApplicationContext()) ) {
                    // Asignar la imagen recibida si existe
                    if ( artworkUrl != null ) {
                        iconUri = artworkUrl;
                    }
                }
            }

            Bitmap iconBitmap = currentArtwork();

            StationInfo newInfo = new StationInfo();
            newInfo.title = title;
            newInfo.subtitle = subtitle;
            newInfo.artist = artist;
            newInfo.iconUri = iconUri;
            newInfo.icon = iconBitmap;

            // Metadata goes to the session only when something differs from the last info;
            // equality is defined by StationInfo.
            if( !currentInfo.equals(newInfo) ) {
                // Duracion -1 para indicar un stream sin duracion
                metadataBuilder.putLong("android.media.metadata.DURATION", -1L);
                // The station name fills the artist, album-artist and display-subtitle keys, the
                // status text fills title and display-title, and the app name fills album.
                // Duration -1 above marks a stream with no length.
                metadataBuilder.putString("android.media.metadata.ALBUM", artist);
                metadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", iconBitmap);
                metadataBuilder.putString("android.media.metadata.ALBUM_ARTIST", title);
                metadataBuilder.putString("android.media.metadata.ALBUM_ART_URI", iconUri);
                metadataBuilder.putBitmap("android.media.metadata.ART", iconBitmap);
                metadataBuilder.putString("android.media.metadata.ARTIST", title);
                metadataBuilder.putString("android.media.metadata.ART_URI", iconUri);
                metadataBuilder.putBitmap("android.media.metadata.DISPLAY_ICON", iconBitmap);
                metadataBuilder.putString("android.media.metadata.DISPLAY_ICON_URI", iconUri);
                metadataBuilder.putString("android.media.metadata.DISPLAY_SUBTITLE", title);
                metadataBuilder.putString("android.media.metadata.DISPLAY_TITLE", subtitle);
                metadataBuilder.putString("android.media.metadata.TITLE", subtitle);

                // Notificar y cambiar la metadata
                sessionHelper.setMetadata(metadataBuilder.build());
            }

            // The new info is stored even when unchanged, so the next call compares against it.
            currentInfo = newInfo;

        } catch (Exception ex) {
            AnalyticsReporter.getInstance ( getApplicationContext() ).recordException(ex);
            Log.e("LogmiRadio", "Error en Reproductor.ActualizarMetadata: " + ex);
        }
    }

    /**
     * <p>Actualiza el estado de reproduccion y las acciones posibles para la sesión de medios.</p>
     *
     * @param state Estado a informar: 3 reproduciendo, 8 cargando, 2 pausado, otro ninguno.
     */
    public final void updatePlaybackState(int state) {
        // From Android 13 every call publishes a new state. Playing and loading report position
        // -1, which means unknown, with elapsed-realtime timestamps; paused reports position 0;
        // any other value clears the actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            long position = -1L;
            long updateTime;
            long actions;
            float playbackSpeed;
            int sessionState;
            if (state == 3) {
                updateTime = SystemClock.elapsedRealtime();
                actions = 515L;
                playbackSpeed = 1.0F;
                sessionState = 3;
            } else if (state == 8) {
                // Cargando se informa como reproduciendo a velocidad 0
                updateTime = SystemClock.elapsedRealtime();
                actions = 515L;
                playbackSpeed = 0.0F;
                sessionState = 3;
            } else if (state == 2) {
                updateTime = SystemClock.elapsedRealtime();
                position = 0L;
                actions = 516L;
                playbackSpeed = 0.0F;
                sessionState = 2;
            } else {
                position = 0L;
                actions = 0L;
                updateTime = 0L;
                sessionState = 0;
                playbackSpeed = 0.0F;
            }
            Bundle bundle = new Bundle();
            // The same bundle is sent twice, and the second call carries both reserve-space keys.
            bundle.putBoolean( "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true );
            sessionHelper.setExtras(bundle);
            bundle.putBoolean( "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true );
            sessionHelper.setExtras(bundle);

            PlaybackStateCompat.CustomAction favoriteAction;
            // The custom favorite action and its icon follow the station's favorite flag, and are
            // rebuilt on every call.
            if (hasCurrentStation() && currentStation.favorite) {
                favoriteAction = new PlaybackStateCompat.CustomAction.Builder("Mediasession.Accion.Marca.Favorito",
                        "mediasession_emisora_es_favorita", R.drawable.ic_vector_notificacion_emisora_es_favorita).build();
            } else {
                favoriteAction = new PlaybackStateCompat.CustomAction.Builder("Mediasession.Accion.Desmarca.Favorito",
                        "mediasession_emisora_no_es_favorita", R.drawable.ic_vector_notificacion_emisora_no_es_favorita).build();
            }
            sessionHelper.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState( sessionState, position, playbackSpeed, updateTime )
                    .setActions( actions )
                    .addCustomAction( favoriteAction )
                    .build());
            // Recorded on both paths so the pre-Android 13 branch compares against the last
            // published value.
            lastNotificationState = state;
            return;
        }

        // Before Android 13 the state is published only when it changes, always at position 0 and
        // speed 0; loading (8) gets no actions.
        if (lastNotificationState != state) {
            long actions = state == 8 ? 0L : 519L;
            long updateTime = SystemClock.elapsedRealtime();
            sessionHelper.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState( state, 0L, 0.0F, updateTime )
                    .setActions( actions )
                    .build());
            lastNotificationState = state;
        }
    }
        
    /**
     * <p>Liberar los recursos del reproductor</p>
     */
    public final void releasePlayer() {

        // Liberar el wifi lock
        if (wifiLock.isHeld()) wifiLock.release();

        // Cancelar el timer del bloqueo si no hay apagado automatico
        if ( sleepTimer == null ) {
            // The heartbeat and CPU lock are kept while an auto-off timer runs. cancelSleepTimer
            // does the same cleanup when the player is already gone, so whichever ends last
            // releases them.
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
                heartbeatTimer = null;
                this.cpuWakeLock.release();
            }
        }

        // Liberar el reproductor
        ExoPlayer exoPlayer = player;
        if ( exoPlayer != null ) {
            // The player is released and then set to null, which is what other methods test to see
            // whether something is playing.
            exoPlayer.release();
            this.player = null;
        }

        // Every release tells the session the player is paused.
        updatePlaybackState( PlaybackStateCompat.STATE_PAUSED );
    }

    /**
     * <p>Cancelar el intento de reconexion</p>
     */
    public final void cancelReconnect() {
        // Cancelar el intento
        reconnecting = false;

        // Cancelar el timer
        if ( reconnectTimer != null ) {
            // Cancelled and set to null, because buildStatusText treats a non-null reconnectTimer
            // as "waiting to reconnect".
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
    }

    /**
     * <p>Cancelar el timer para dormir</p>
     */
    public final void cancelSleepTimer() {
        // Without a player, ending the sleep timer also ends the heartbeat and releases the CPU
        // lock, mirroring releasePlayer.
        if ( sleepTimer != null ) {
            sleepTimer.cancel();
            sleepTimer = null;
            if ( player == null ) {
                if ( heartbeatTimer != null ) {
                    heartbeatTimer.cancel();
                    heartbeatTimer = null;
                    cpuWakeLock.release();
                }
            }
            sendChangesBroadcast();
        }
    }

    /**
     * <p>Cancelar el timer de carga de la emisora</p>
     */
    public final void cancelLoadingTimer() {
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
    }

    /***
     * <p>Actualizar información de la notificación</p>
     * @param origen String con el origen de la solicitud
     */
    public final void updateNotificationForOrigin( String origen ){
        // Obtener el mensaje por defecto
        String status = buildStatusText(false, false);

        switch (origen) {
            // Solo si esta reproduciendo o cargando
            case "Notificacion.Origen.Buscador.Caratula":
            case "Notificacion.Origen.Configuracion.Metadata":
            case "Notificacion.Origen.On.Metadata":
            case "Notificacion.Origen.Marcar.Favorito":
            case "Notificacion.Origen.Porcentaje.Carga":
                // Cosmetic updates, like artwork, metadata, favorite and loading percent, rebuild
                // the notification only while playing or loading, so a stopped notification is not
                // brought back.
                if ( isPlayingOrLoading() ) {
                    showNotification ( status );
                }
                break;
            case "Notificacion.Origen.Estado.Detenido":
            case "Notificacion.Origen.Estado.Reproduciendo":
            case "Notificacion.Origen.Estado.Error":
                // State changes to stopped, playing or error always rebuild the notification.
                showNotification ( status );
                break;
            // Solo si la notificacion esta visible
            case "Notificacion.Origen.Estado.Apagado.Automatico":
                // isRunning is true after showNotification and false after a swipe or close, so
                // auto-off updates only a notification that is still there.
                if ( ((SesionApp)getApplicationContext()).isRunning )
                    showNotification ( status );
                break;
            // Si la notificacion estaba INICIAL, salir sin configurar
            case "Notificacion.Origen.Logo.Cargado":
                // A logo arriving before any playback does not create a notification.
                if ( !playbackState.equals("Reproductor.Estado.Inicial") ) {
                    showNotification ( status );
                }
                break;
            // Solo si cambio la emisora o el texto notificado
            case "Notificacion.Origen.Estado.Modo.Futbol":
            case "Notificacion.Origen.Estado.Cargando":
                // Loading updates are dropped when station code and status text match what was
                // last shown.
                if ( notifiedStationId.equals ( currentStation.code ) && notifiedTitle.equals ( status ) ) {
                    break;
                }
                showNotification ( status );
                break;
            default:
                break;
        }
    }
    
    /**
     * <p>Definir la notificacion y ejecutar</p>
     */
    public final void showNotification(String status) {
        // Crear el canal de notificacion si no existe
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when no existing one passes ChannelIdFilter. It is low
            // importance, silent, without lights or vibration, and public on the lock screen.
            if ( mNotificationManager.getNotificationChannels().stream().noneMatch(new ChannelIdFilter(this)) ) {
                String name = getResources().getString(R.string.canalNotificacionReproductor);
                NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, name, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setShowBadge(false);
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Definir las acciones
        List<String> actions = new ArrayList<>();
        // Playing or loading shows pause, close and a favorite toggle chosen by the current flag;
        // stopped shows play and close.
        if (isPlayingOrLoading()) {
            actions.add("com.google.android.exoplayer.pause");
            actions.add("Notificacion.Accion.Cerrar");
            if ( currentStation.favorite ) {
                actions.add("Notificacion.Accion.Desmarca.Favorito");
            } else {
                actions.add("Notificacion.Accion.Marca.Favorito");
            }
        } else {
            actions.add("com.google.android.exoplayer.play");
            actions.add("Notificacion.Accion.Cerrar");
        }

        // Obtener las acciones del mapa
        ArrayList<NotificationCompat.Action> notiActions = new ArrayList<>(actions.size());
        for (int i = 0; i < actions.size(); i++) {
            // Keys missing from actionMap are skipped rather than added as null buttons.
            NotificationCompat.Action action = (NotificationCompat.Action) actionMap.get(actions.get(i));
            if (action != null) {
                notiActions.add(action);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder( getApplicationContext(), notificationChannelId );
        // Agregar los botones de la notificacion
        for ( int i = 0; i < notiActions.size(); i++ ) {
            NotificationCompat.Action action = notiActions.get(i);
            if ( action != null ) {
                builder.addAction(action);
            }
        }

        // Estilo multimedia asociado a la Media Session
        MediaStyle mediaStyle = new MediaStyle();
        mediaStyle.setMediaSession(sessionHelper.getSessionToken());

        // Incluir los botones para la vista compacta: Play/Pause y Cerrar
        int[] miacciones = new int[3];
        // Both lists put play or pause at index 0 and close at index 1, so the compact view gets
        // {0, 1}; copyOf drops the unused third slot.
        int pauseIndex = actions.indexOf("com.google.android.exoplayer.pause");
        int playIndex = actions.indexOf("com.google.android.exoplayer.play");
        int closeIndex = actions.indexOf("Notificacion.Accion.Cerrar");
        miacciones[0] = playIndex != -1 ? playIndex : pauseIndex;
        miacciones[1] = closeIndex;
        mediaStyle.setShowActionsInCompactView(Arrays.copyOf ( miacciones, 2  ));
        builder.setStyle(mediaStyle);
        // Ongoing only while playing or loading; a stopped notification can be swiped away, which
        // fires the delete intent.
        builder.setOngoing( isPlayingOrLoading() );
        builder.setOnlyAlertOnce( true );

        builder.setColorized(true);
        builder.setSmallIcon(R.drawable.ic_vector_notificacion_icono_notificacion);
        // Visibility 1 is public; priority and defaults of 0 add no sound or vibration.
        builder.setVisibility( 1 );
        builder.setPriority(0);
        builder.setDefaults(0);
        builder.setShowWhen(false);
        builder.setSubText(null);

        // Contenido
        builder.setContentTitle( currentStation.name );
        builder.setContentText(status);
        builder.setLargeIcon ( currentArtwork() );

        // Abrir la App al tocar la notificacion
        Intent notificationIntent = new Intent( getApplicationContext(), ActivityPrincipal.class);
        notificationIntent.setAction("android.intent.action.MAIN");
        notificationIntent.addCategory("android.intent.category.LAUNCHER");
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every PendingIntent here uses request code 0. They stay distinct because their intents
        // differ by action or target, and UPDATE_CURRENT refreshes their extras.
        int pendingFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        Bundle splashStyle = new Bundle();
        splashStyle.putInt( "android.activity.splashScreenStyle", 1 );
        builder.setContentIntent(PendingIntent.getActivity( getApplicationContext(), 0, notificationIntent, pendingFlags, splashStyle  ));

        // Definir la accion al hacer Swipe
        Intent intent = new Intent( "Notificacion.Accion.Swipe", null, getApplicationContext(), AppConfig.getServiceClass() )
                .setPackage( getPackageName() );
        // A swipe sends the Swipe action back to onStartCommand, which only clears isRunning.
        PendingIntent swipePendingIntent = PendingIntent.getService( getApplicationContext(), 0, intent, pendingFlags );
        builder.setDeleteIntent(swipePendingIntent);

        Notification notification = builder.build();

        // Remembered for the deduplication check in updateNotificationForOrigin.
        notifiedStationId = this.currentStation.code;
        notifiedTitle = status;
        ((SesionApp)getApplicationContext()).isRunning = true;

        if ( isPlayingOrLoading() ) {
            try {
                // The same id 20061982 is used for startForeground, notify and cancel, and all
                // three must stay equal. Foreground start failures are reported, not thrown.
                startForeground( 20061982, notification );
            }  catch (Exception ex) {
                AnalyticsReporter.getInstance ( getApplicationContext() ).recordException(ex);
            }
        }
        else {
            // When not playing, the service leaves the foreground but the notification stays
            // visible.
            updateForegroundState(false, false);
        }

        // Actualizar la Media Session con la metadata
        updateMetadata();

        // Publicar la notificacion
        try {
            // Posted after startForeground so a stopped notification also gets updated content.
            notificationHelper.notify(20061982, notification);
        }
        catch(Exception ex) {
            AnalyticsReporter.getInstance ( getApplicationContext() ).recordException(ex);
        }
    }

    /**
     * <p>Quitar el servicio del primer plano</p>
     * @param sendBackground true: quitar tambien la notificacion del primer plano
     * @param sendFreezeNotification true: cancelar la notificacion
     */
    public final void updateForegroundState(Boolean sendBackground, Boolean sendFreezeNotification) {
        // From Android 13 only sendBackground matters: foreground ends and the notification goes
        // with it. On older versions, (false, false) only detaches the notification from the
        // foreground service and leaves it visible.
        int sdk = Build.VERSION.SDK_INT;
        if ( sdk >= Build.VERSION_CODES.TIRAMISU ) {
            if ( sendBackground ) {
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
                ((SesionApp) getApplicationContext()).isRunning = false;
            }
            return;
        }
        if ( sendBackground && sendFreezeNotification ) {
            ((SesionApp) getApplicationContext()).isRunning = false;
        }
        // The notification is cancelled on its own, before the foreground call, when
        // sendFreezeNotification is set.
        if ( sendFreezeNotification ) {
            notificationHelper.cancel(20061982);
        }
        if ( sendBackground ) {
            if ( sdk >= Build.VERSION_CODES.N ) {
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
                return;
            }
            stopForeground(true);
            return;
        }
        if ( sdk >= Build.VERSION_CODES.N ) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
            return;
        }
        stopForeground(false);
    }

    /**
     * <p>Definir la accion de Play Pause Stop</p>
     */
    public final PendingIntent buildActionPendingIntent(String action) {
        // The action string doubles as the intent action. onStartCommand matches on it, and it
        // keeps each PendingIntent distinct despite the shared request code.
        Intent intent = new Intent( action, null, getApplicationContext(), AppConfig.getServiceClass() ).setPackage( getPackageName() );
        int pendingFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getService( getApplicationContext(), 0, intent, pendingFlags );
    }

    /**
     * <p>Devolver el logo de la emisora</p><br>
     * <p>Si esta reproduciendo y la configuracion permite la metadata, se usa la imagen recibida;
     * en otro caso el logo de la emisora.</p>
     * @return Logo del Media Stream
     */
    public final Bitmap currentArtwork() {
        // Stream artwork is used only while playing with the metadata setting on; otherwise, or
        // when none has arrived, the station logo is used, which can be null.
        Bitmap desc = defaultLogo;

        if ( playbackState.equals("Reproductor.Estado.Reproduciendo") &&
                AppSettings.getInstance().showStreamMetadata(getApplicationContext()) ) {
            if ( metadataArt != null ) {
                return metadataArt;
            }
        }
        return desc;
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // METODOS
    // ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * <p>Verificar si ya hay una emisora seleccionada</p>
     */
    public final boolean hasCurrentStation() {
        return currentStation != null;
    }

    /**
     * <p>Mostrar el tiempo restante formateado</p>
     */
    private String getCurrentDelay() {
        // Rounds to whole seconds. 65400 ms gives 65 s, shown as "01:05" plus the plural minutes
        // text; 60000 gives "01:00" plus the singular; 1000 gives "1" plus the singular seconds
        // text; 45000 gives "45" plus the plural.
        int timer = Math.round(remainingMs / 1000.0f);
        int seconds = timer % 60;
        int minutes = timer / 60;
        String mensaje_retrydelay;

        if (minutes > 0){
            if (minutes == 1 && seconds == 0) {
                mensaje_retrydelay = String.format(Locale.US, "%02d", Integer.valueOf(minutes)) + ":" + String.format(Locale.US, "%02d", Integer.valueOf(seconds)) + getResources().getString(R.string.txtMinuto);
            }
            else {
                mensaje_retrydelay = String.format(Locale.US, "%02d", Integer.valueOf(minutes)) + ":" + String.format(Locale.US, "%02d", Integer.valueOf(seconds)) + getResources().getString(R.string.txtMinutos);
            }
        }
        else{
            if (seconds == 1) {
                mensaje_retrydelay = String.format(Locale.US, "%01d", Integer.valueOf(seconds)) + getResources().getString(R.string.txtSegundo);
            }
            else {
                mensaje_retrydelay = String.format(Locale.US, "%01d", Integer.valueOf(seconds)) + getResources().getString(R.string.txtSegundos);
            }
        }
        return mensaje_retrydelay;
    }

    /**
     * <p>Crear texto de estado de la reproduccion</p>
     * @return Estado actual de reproduccion
     */
    public final String buildStatusText(boolean fromServiceInternal, boolean mediaSession) {
        // Definir por defecto si no se cumple ninguna de las anteriores
        String current_status = getResources().getString(R.string.txtStatusDETENIDO);
        // Verificar el estado actual de la reproducion
        switch (playbackState) {
            // The error state shows the message stored by handleError.
            case "Reproductor.Estado.Error":
                current_status = errorMessage;
                break;
            case "Reproductor.Estado.Detenido":
            case "Reproductor.Estado.Inicial":
                current_status = getResources().getString(R.string.txtStatusDETENIDO);
                break;
            case "Reproductor.Estado.ApagadoAutomatico":
                // Rounds the configured duration to minutes: a startTimeMillis of 1800000 shows
                // the auto-off text followed by "30 min.".
                current_status = getResources().getString(R.string.msjApagadoAutomatico) + " " + Math.round(((SesionApp) getApplicationContext()).startTimeMillis / 60000.0f) + " min.";
                break;
            case "Reproductor.Estado.Reproduciendo":
                current_status = getResources().getString(R.string.txtStatusREPRODUCIENDO);
                // Mostrar el tema actual si la configuracion lo permite
                if ( AppSettings.getInstance().showStreamMetadata ( getApplicationContext() )) {
                    // The stream title replaces the generic playing text only when the setting
                    // allows it and a title exists.
                    if (!icyTitle.isEmpty()) {
                        current_status = icyTitle;
                    }
                }
                break;
            case "Reproductor.Estado.Cargando":
                // Loading without a reconnect timer shows "connecting". For non-session callers it
                // adds "[ attempt N ] - " when retries happened, N being retryCount + 1, so
                // retryCount 2 shows attempt 3. A non-zero buffer percent replaces the whole text
                // with "loading N%".
                if (reconnectTimer == null) {
                    current_status = getResources().getString(R.string.txtStatusCONECTANDO);
                    if (!mediaSession ) {
                        // Informar el numero de intento
                        if (!wasPlaying && fromServiceInternal && retryCount != 0)
                            current_status = "[ " + getResources().getString(R.string.ConnectionAttempt) + " " + (retryCount + 1) + " ] - " + current_status;
                        if (bufferPercent != 0)
                            current_status = getResources().getString(R.string.txtStatusCARGANDO) + " " + bufferPercent + "%";
                    }
                }
                else {
                    // Esperando para reconectar
                    current_status = getResources().getString(R.string.txtStatusCONECTANDO);
                    if (!mediaSession ) {
                        // While waiting to reconnect, non-session callers see the countdown built
                        // by getCurrentDelay.
                        current_status = getResources().getString(R.string.txtModoFutbol) + ": " + getResources().getString(R.string.txtReproducirEn) + getCurrentDelay();
                    }
                }
                break;
            default:
                break;
        }
        return current_status;
    }

    /**
     * <p>TRUE: la emisora esta cargando o reproduciendo</p>
     */
    public final boolean isPlayingOrLoading() { return (playbackState.equals ( "Reproductor.Estado.Cargando") | playbackState.equals("Reproductor.Estado.Reproduciendo")); }

    /**
     * <p>Quitar los guiones al inicio y al final del texto</p>
     */
    public final String trimDashes(String s) {
        // Strips dashes and spaces from both ends repeatedly, so " -- a - " becomes "a". Any
        // failure returns the input unchanged.
        String trimmed = s.trim();
        try {
            while (trimmed.startsWith("-")) {
                trimmed = trimmed.substring(1).trim();
            }
            while (trimmed.endsWith("-")) {
                trimmed = trimmed.substring(0, trimmed.length() - 1).trim();
            }
            return trimmed;
        } catch (Exception ex) {
            AnalyticsReporter.getInstance ( getApplicationContext() ).recordException(ex);
            return s;
        }
    }

    /***
     * <p>Enviar eventos para que la actividad actualice la informacion en pantalla</p>
     */
    public final void sendChangesBroadcast() {
        // Limited to this package and tagged with the build flavor, like the popup broadcast.
        sendBroadcast(new Intent("Reproductor.Notificar.Cambios").setPackage( getPackageName() )
                .putExtra ( "App_Flavor", AppConfig.getFlavor() ));
    }

    /**
     * <p>Definir el estado de reproduccion y reiniciar la carga</p>
     */
    public final void setPlaybackState(String state) {
        // Every state change also resets both buffer counters, so a loading percentage never
        // carries over into the next state.
        playbackState = state;
        bufferPercent = 0;
        bufferCounter = 0;
    }
}
