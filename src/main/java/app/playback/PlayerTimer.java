/*
 * Countdown timer that handles four jobs, chosen by mode. Each constructor pairs a target with a
 * mode. onTick and onFinish cast target according to that mode, so the two must agree. The
 * Reproductor constructors use either a caller-given duration with one-second ticks or a fixed
 * buffer wait. The AdManager constructor runs for 55 minutes, ticking once a minute.
 */
package app.playback;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import brivorio.miradio.R;
import brivorio.miradio.global.SesionApp;
import brivorio.miradio.servicio.Reproductor;

import ads.AdManager;
import app.analytics.AnalyticsReporter;
import com.google.android.exoplayer2.ExoPlayer;
import app.favorites.FavoritesManager;

public final class PlayerTimer extends CountDownTimer {
    // 0: apagado automático, 1: modo fútbol, 2: espera de carga, 3: recarga del anuncio
    public final int mode;
    /**
     * Holds either a Reproductor or an AdManager; which one follows from mode.
     */
    public final Object target;

    public PlayerTimer( Reproductor reproductor, long j, int mode ) {
        // Ticks once a second over the caller's duration j, given in milliseconds.
        super(j, 1000L );
        this.mode = mode;
        this.target = reproductor;
    }

    public PlayerTimer( Reproductor reproductor ) {
        // Buffer wait of 32 s that ticks every 500 ms, so the load percentage is recomputed twice
        // a second.
        super( 32000L, 500L );
        this.mode = 2;
        this.target = reproductor;
    }

    public PlayerTimer( AdManager adManager ) {
        // 3,300,000 ms is 55 minutes, ticking every 60,000 ms; onTick ignores mode 3.
        super( 3300000L, 60000L );
        this.mode = 3;
        this.target = adManager;
    }

    private final void adjustProgress( long j ) {
    }

    private final void reportProgress(long j) {
    }

    @Override
    public final void onFinish() {
        switch ( this.mode ) {
            // Sleep timer expired. If a station is current, its flag is cleared, playing is
            // reset and the shutdown is logged under its name; this happens before teardown, which
            // still reads currentStation.
            case 0:
                Reproductor reproductor = (Reproductor) this.target;
                // sleepTimer is cleared first, so the player no longer holds this finished timer.
                reproductor.sleepTimer = null;
                reproductor.setPlaybackState("Reproductor.Estado.ApagadoAutomatico");
                if ( reproductor.hasCurrentStation()) {
                    FavoritesManager.getInstance()
                            .setStatusFlag( reproductor.currentStation, Boolean.FALSE );
                    reproductor.currentStation.playing = false;
                    reproductor.updateNotificationForOrigin("Notificacion.Origen.Estado.Apagado.Automatico");
                    Bundle bundle = new Bundle();
                    bundle.putString("EmisoraApagado", reproductor.currentStation.name);
                    AnalyticsReporter.getInstance( reproductor.getApplicationContext()).logEvent(bundle, "EstaApagado");
                }
                reproductor.cancelReconnect();
                reproductor.cancelLoadingTimer();
                reproductor.releasePlayer();
                reproductor.sendChangesBroadcast();
                ((SesionApp) reproductor.getApplicationContext()).isInitialized = false;
                return;
            case 1:
                Reproductor reproductor2 = (Reproductor) this.target;
                ExoPlayer playbackEngine = reproductor2.player;
                if ( playbackEngine != null) {
                    try {
                        // When the football-mode countdown ends, retryDelayMs is reset to 0 and
                        // playback starts. If that fails, the exception is recorded and logged,
                        // and playback is stopped.
                        reproductor2.retryDelayMs = 0L;
                        playbackEngine.setPlayWhenReady(true);
                        reproductor2.onPlaybackStarted();
                        return;
                    } catch ( Exception e ) {
                        AnalyticsReporter.getInstance(reproductor2.getApplicationContext()).getClass();
                        AnalyticsReporter.recordException(e);
                        Log.e("LogmiRadio", e.toString());
                        reproductor2.stopPlayback();
                        return;
                    }
                }
                // Without a player, the countdown ends with no effect.
                return;
            case 2:
                Reproductor reproductor3 = (Reproductor) target;
                // Each expiry of the 32-second wait counts one retry, and counts 1 to 4 restart
                // playback. On the fifth expiry (count 5) the timeout message is reported and the
                // player released.
                int isInitialized = reproductor3.retryCount + 1;
                reproductor3.retryCount = isInitialized;
                if (isInitialized <= 4) {
                    reproductor3.startPlayback();
                    return;
                } else {
                    reproductor3.handleError(reproductor3.getResources().getString(R.string.msjTmpEsperaAgotado));
                    reproductor3.releasePlayer();
                    return;
                }
            default:
                // Mode 3 and any unlisted mode drop the interstitial, clear loading and raise the
                // ad retry count.
                AdManager admanager = (AdManager) target;
                admanager.interstitial = null;
                admanager.loading = false;
                admanager.retryCount++;
                return;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        switch ( this.mode ) {
            case 0:
                return;
            case 1:
                Reproductor reproductor = ( (Reproductor) this.target );
                // Football mode publishes the remaining milliseconds on every tick and refreshes
                // the notification.
                reproductor.remainingMs = j;
                reproductor.sendChangesBroadcast();
                reproductor.updateNotificationForOrigin("Notificacion.Origen.Estado.Modo.Futbol");
                return;
            case 2:
                Reproductor reproductor2 = (Reproductor) target;
                // bufferCounter holds the seconds left, rounded: j = 31,600 gives 32 and j =
                // 31,400 gives 31.
                int i = reproductor2.bufferCounter;
                if (i != Math.round(j / 1000.0f)) {
                    i = Math.round(j / 1000.0f);
                    reproductor2.bufferCounter = i;
                }
                int i2 = 0;
                ExoPlayer playbackEngine = reproductor2.player;
                if (playbackEngine != null) {
                    // Porcentaje de carga sobre 3 segundos de audio
                    if (reproductor2.wasPlaying.booleanValue()) {
                        i2 = (int) ((reproductor2.player.getBufferedPosition() - reproductor2.player.getCurrentPosition()) * 100L / 3000L);
                    } else {
                        i2 = (int) (reproductor2.player.getBufferedPosition() * 100L / 3000L);
                    }
                }
                // The value is rounded to the nearest ten and capped at 100: 84 becomes 80, 85
                // becomes 90 and 150 becomes 100. Negative results are set to 0 below.
                int round = ((int) (Math.round(i2 / 10.0d) * 10)) > 100 ? 100 : (int) (Math.round(i2 / 10.0d) * 10);
                if (round < 0) {
                    round = 0;
                }
                // The broadcast and notification update run only when the rounded percentage
                // differs from the stored one.
                if (reproductor2.bufferPercent != round) {
                    reproductor2.bufferPercent = round;
                    reproductor2.sendChangesBroadcast();
                    reproductor2.updateNotificationForOrigin("Notificacion.Origen.Porcentaje.Carga");
                    return;
                }
                return;
            default:
                return;
        }
    }
}
