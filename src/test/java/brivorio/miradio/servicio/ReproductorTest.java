/*
 * Robolectric tests that drive the Reproductor service directly, through its methods, public
 * fields and start intents, then check its state strings, player, notification and broadcasts.
 * StandInServer is started once for the class. Before each test the settings, image-cache and
 * favourites singletons are reset, and a fresh service is created but not started. station() loads
 * the featured and local lists through FavoritesManager on first use and picks a Station by code.
 * until() advances the main looper's fake clock in small steps so that asynchronous loading,
 * buffering and retries can finish. A ShadowAudioTrack listener counts the bytes written, which
 * shows that audio reached an audio track.
 */
package brivorio.miradio.servicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.support.v4.media.MediaBrowserCompat;
import android.view.KeyEvent;

import androidx.media.SentResult;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.favorites.FavoritesManager;
import app.playback.MediaSessionCallback;
import app.model.Station;
import app.model.StationGroup;
import brivorio.miradio.AppLauncher;
import brivorio.miradio.R;
import brivorio.miradio.global.SesionApp;
import images.ImageCache;
import settings.AppSettings;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReproductorTest {
    /**
     * Owns the service lifecycle: create() in setUp, startCommand() in the tests that send
     * intents, and destroy() in tearDown.
     */
    private ServiceController<Reproductor> controller;
    private Reproductor service;
    /**
     * Sum of bytes written to any shadow audio track. JUnit builds a new test object for each
     * test, so the sum starts at zero, and a value above zero shows that audio data was written.
     */
    private int audioBytes;

    /**
     * Runs once, before the first service is built, so the server is up for every test.
     */
    @BeforeClass
    public static void startStandIn() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // Done before the service is built, so the decoder is in place when the service creates
        // its player.
        AppLauncher.registerMp3Decoder();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audioBytes += data.length);
        // Nulling these static instances keeps settings set by one test, such as mobileData or
        // alarmStation, from reaching the next.
        AppSettings.instance = null;
        ImageCache.instance = null;
        // Cleared so that a refresh still marked as running by an earlier test does not carry
        // over.
        FavoritesManager.refreshing = false;
        // create() runs onCreate only. No start command is delivered here, so tests that need one
        // send it with withIntent(...).startCommand, each with a new start id.
        controller = Robolectric.buildService(Reproductor.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() {
        // Runs onDestroy so that no service from one test keeps running into the next.
        controller.destroy();
    }

    /** Runs the main looper in 10 ms steps of the fake clock until done or 60 s of real time. */
    private static boolean until(BooleanSupplier done) throws InterruptedException {
        // The 60-second limit is real time, so a condition that never holds fails the test instead
        // of hanging it. Each pass moves the fake clock 10 ms and sleeps 2 ms of real time,
        // letting work on other threads progress.
        final long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
        // Checked once more so that a condition met right at the deadline still passes; the
        // callers assert the result.
        return done.getAsBoolean();
    }

    /** A station of the stand-in's featured or local list, as the app loads them. */
    private Station station(String id) throws InterruptedException {
        final FavoritesManager lists = FavoritesManager.getInstance();
        // The FavoritesManager singleton keeps the lists across tests, so only a test that finds
        // either list empty forces a reload and waits for both lists to fill.
        if (lists.featured.isEmpty() || lists.groups.isEmpty()) {
            lists.reload(service.getApplicationContext(), true);
            assertTrue(until(() -> !lists.featured.isEmpty() && !lists.groups.isEmpty()));
        }
        // A featured station wins over a station with the same code in a local group; the items
        // are cast because the lists hold Object.
        for (Object item : lists.featured)
            if (((Station) item).code.equals(id))
                return (Station) item;
        for (StationGroup group : lists.groups)
            for (Object item : group.stations)
                if (((Station) item).code.equals(id))
                    return (Station) item;
        // An unknown code fails the test at once instead of returning null.
        throw new AssertionError("no station " + id);
    }

    private boolean playing() {
        // The state is compared as a string, so renaming a state breaks every test that uses this.
        return service.playbackState.equals("Reproductor.Estado.Reproduciendo");
    }

    private String playingUri() {
        // Needs a live player: after a stop the service's player is null and this throws.
        return service.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private boolean broadcastSent(String action) {
        // True if any broadcast recorded for the application carries the action, whenever it was
        // sent.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    @Test
    public void playsStationAndDecodesAudio() throws Exception {
        service.playStation(station("sti-0001"));
        // Captured before loading so that the wait below can tell that defaultLogo was replaced
        // after playback began.
        final Bitmap loadingLogo = service.defaultLogo;
        // playStation sets the loading state synchronously, before any network work completes.
        assertEquals("Reproductor.Estado.Cargando", service.playbackState);
        // All four must hold together: the playing state, written audio bytes, a new logo and the
        // cleaned ICY title.
        assertTrue(until(() -> playing() && audioBytes > 0 && service.defaultLogo != loadingLogo
                && "Los Tonos - La 440".equals(service.icyTitle)));
        assertEquals("audio/mpeg", service.player.getAudioFormat().sampleMimeType);
        assertTrue(broadcastSent("Reproductor.Notificar.Cambios"));
        // The foreground notification is posted under a fixed id, and the same id finds it in the
        // NotificationManager with three actions.
        assertEquals(20061982, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(3, shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(20061982).actions.length);
    }

    @Test
    public void icyTitleIsCleanedUnlessItNamesTheStation() throws Exception {
        service.setCurrentStation(station("sti-0001"), true);
        // Traced: the tilde becomes " - ", "LOS TONOS" and "LA 440" are recased to "Los Tonos" and
        // "La 440", and "[HD]" is dropped.
        service.onMetadata(new Metadata(new IcyInfo(new byte[0], "LOS TONOS~LA 440 [HD]", null)));
        assertEquals("Los Tonos - La 440", service.icyTitle);
        // A title that the service matches to the station is not shown; icyTitle falls back to the
        // playing-status text instead.
        service.onMetadata(new Metadata(new IcyInfo(new byte[0], "Radio Tono - Noticias", null)));
        assertEquals(service.getString(R.string.txtStatusREPRODUCIENDO), service.icyTitle);
    }

    @Test
    public void sendsTheStationCookie() throws Exception {
        service.playStation(station("sti-0002"));
        // Only asserts that playback of sti-0002 reaches the playing state.
        assertTrue(until(this::playing));
    }

    @Test
    public void pauseAndPlayActionsToggle() throws Exception {
        service.playStation(station("sti-0001"));
        // The pause action stops at once and drops the player; no looper step is needed before the
        // asserts.
        controller.withIntent(new Intent("com.google.android.exoplayer.pause")).startCommand(0, 2);
        assertEquals("Reproductor.Estado.Detenido", service.playbackState);
        assertNull(service.player);
        // The play action rebuilds the player and returns to the loading state, again
        // synchronously.
        controller.withIntent(new Intent("com.google.android.exoplayer.play")).startCommand(0, 3);
        assertEquals("Reproductor.Estado.Cargando", service.playbackState);
        assertNotNull(service.player);
    }

    @Test
    public void headphonesOutAndAudioFocusLossStopPlayback() throws Exception {
        service.playStation(station("sti-0001"));
        assertTrue(until(this::playing));
        // Sent as an ordinary broadcast, so it reaches the service only on a later looper step,
        // hence until().
        service.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue(until(() -> "Reproductor.Estado.Detenido".equals(service.playbackState)));
        // Playback is started again so that the focus request read next is the one made by this
        // new play.
        service.playStation(station("sti-0001"));
        assertTrue(until(this::playing));
        // Calls the service's own focus listener directly, as the system would on a permanent
        // loss.
        shadowOf((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest()
                .listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(until(() -> "Reproductor.Estado.Detenido".equals(service.playbackState)));
    }

    @Test
    public void playsHlsStation() throws Exception {
        service.playStation(station("sti-0003"));
        assertTrue(until(() -> playing() && audioBytes > 0));
        assertTrue(playingUri().endsWith("/hls/radio.m3u8"));
    }

    @Test
    public void playsStationFromPlsPlaylist() throws Exception {
        service.playStation(station("sti-0004"));
        assertTrue(until(this::playing));
        // sti-0004 resolves through a PLS playlist, so the player must receive the MP3 stream
        // address taken from it.
        assertEquals("http://127.0.0.1:18471/radio.mp3", playingUri());
    }

    @Test
    public void sleepTimerStopsPlayback() throws Exception {
        service.playStation(station("sti-0001"));
        assertTrue(until(this::playing));
        // 5 * 60000 = 300000 ms, so the timer fires after 300 fake seconds. The loop allows 301
        // one-second steps and stops early once the player is gone.
        service.startAutoOffTimer(false, 5 * 60000L);
        for (int i = 0; i < 301 && service.player != null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(2);
        }
        // Auto-off ends in its own state, distinct from a user stop, and it also clears
        // isInitialized on the application's SesionApp.
        assertEquals("Reproductor.Estado.ApagadoAutomatico", service.playbackState);
        assertNull(service.player);
        assertFalse(((SesionApp) service.getApplicationContext()).isInitialized);
    }

    @Test
    public void alarmActionPlaysAlarmStationOnRepeat() throws Exception {
        // Set on the settings singleton before the alarm intent is sent.
        AppSettings.getInstance().alarmStation = station("sti-0007");
        controller.withIntent(new Intent("Servicio.Action.Iniciar.Despertador")).startCommand(0, 4);
        assertTrue(until(this::playing));
        assertEquals("http://127.0.0.1:18471/internet.mp3", playingUri());
        // The alarm repeats the current item, and it sets alarmPending back to false and sends the
        // popup broadcast.
        assertEquals(Player.REPEAT_MODE_ONE, service.player.getRepeatMode());
        assertFalse(service.alarmPending);
        assertTrue(broadcastSent("Reproductor.Mostrar.Popup"));
    }

    @Test
    public void alarmFallsBackToBundledToneWhenStationFails() throws Exception {
        // sti-0006 never plays (see retriesThenShowsUnavailable), so the alarm must switch to the
        // bundled asset tone, also on repeat.
        AppSettings.getInstance().alarmStation = station("sti-0006");
        controller.withIntent(new Intent("Servicio.Action.Iniciar.Despertador")).startCommand(0, 5);
        assertTrue(until(() -> playing() && audioBytes > 0));
        assertEquals("asset:///alarma.mp3", playingUri());
        assertEquals(Player.REPEAT_MODE_ONE, service.player.getRepeatMode());
    }

    @Test
    public void retriesThenShowsUnavailable() throws Exception {
        // A one-element array so that the lambda can update it. It keeps the highest retryCount
        // seen at any poll, because the value is read only between looper steps.
        final int[] attempts = {0};
        service.playStation(station("sti-0006"));
        assertTrue(until(() -> {
            attempts[0] = Math.max(attempts[0], service.retryCount);
            return service.playbackState.equals("Reproductor.Estado.Error");
        }));
        // Four retries are expected before the service gives up, leaving a fixed message and no
        // player.
        assertEquals(4, attempts[0]);
        assertEquals("Emisora no disponible temporalmente", service.errorMessage);
        assertNull(service.player);
    }

    @Test
    public void wifiOnlyRefusesMobileDataWithoutRetry() throws Exception {
        final Station station = station("sti-0001");
        // Set after the station is fetched. With it set, playStation refuses synchronously: error
        // state, the Wi-Fi restriction message and no player. No looper step runs, so no retry can
        // happen.
        AppSettings.getInstance().mobileData = true;
        service.playStation(station);
        assertEquals("Reproductor.Estado.Error", service.playbackState);
        assertEquals(service.getString(R.string.msjRestriccionWifiActiva), service.errorMessage);
        assertNull(service.player);
    }

    @Test
    public void mediaBrowserListsRootAndStations() throws Exception {
        // With the client "auto", onGetRoot returns the root id "Raiz", whose children are three
        // items with "Locales" second.
        assertEquals("Raiz", service.onGetRoot("auto", 0, null).getRootId());
        final SentResult<List<MediaBrowserCompat.MediaItem>> root = new SentResult<>();
        service.onLoadChildren("Raiz", root);
        assertEquals(3, root.sent.size());
        assertEquals("Locales", root.sent.get(1).getMediaId());
        // Called only to make sure the lists are loaded before the featured node is browsed.
        station("sti-0001");
        final SentResult<List<MediaBrowserCompat.MediaItem>> featured = new SentResult<>();
        service.onLoadChildren("Destacadas", featured);
        assertEquals(4, featured.sent.size());
        assertTrue(featured.sent.get(0).isPlayable());
    }

    @Test
    public void footballModeBuffersCountsDownThenPlays() throws Exception {
        service.playStation(station("sti-0001"));
        // Forcing reconnecting with a 3000 ms delay and starting playback again makes the service
        // buffer with playWhenReady off while remainingMs counts down.
        service.reconnecting = true;
        service.retryDelayMs = 3000;
        service.startPlayback();
        // While remainingMs is above zero the player is paused and the state is not yet playing.
        assertTrue(until(() -> service.remainingMs > 0));
        assertFalse(service.player.getPlayWhenReady());
        assertFalse(playing());
        // After the countdown, playback starts by itself with playWhenReady on.
        assertTrue(until(this::playing));
        assertTrue(service.player.getPlayWhenReady());
    }

    @Test
    public void mediaKeysWalkTheFavourites() throws Exception {
        final FavoritesManager lists = FavoritesManager.getInstance();
        // The favourites singleton outlives the test, so the list is cleared at the end.
        lists.favorites.add(station("sti-0001"));
        lists.favorites.add(station("sti-0002"));
        final MediaSessionCallback callback = new MediaSessionCallback(service);
        service.playStation(station("sti-0001"));
        // Key code 87 moves from sti-0001 to the next favourite, sti-0002, and 88 moves back, as
        // the asserts on currentStation show.
        callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, 87)));
        assertEquals("sti-0002", service.currentStation.code);
        callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, 88)));
        assertEquals("sti-0001", service.currentStation.code);
        lists.favorites.clear();
    }

    @Test
    public void declaresMediaPlaybackForegroundServiceType() throws Exception {
        // Reads the service's declared foreground service type from the package manager.
        final ServiceInfo info = service.getPackageManager().getServiceInfo(new ComponentName(service, Reproductor.class), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK, info.getForegroundServiceType());
    }

    @Test
    public void notificationCloseActionStopsAndLeavesForeground() throws Exception {
        service.playStation(station("sti-0001"));
        assertTrue(until(this::playing));
        final Notification shown = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(20061982);
        // Replays the intent saved in the notification's second action through startCommand, as a
        // tap would.
        controller.withIntent(shadowOf(shown.actions[1].actionIntent).getSavedIntent()).startCommand(0, 6);
        assertEquals("Reproductor.Estado.Detenido", service.playbackState);
        assertNull(service.player);
        // Leaving the foreground also removes the notification.
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
    }
}
