/*
 * Routes media session commands to the shared Reproductor. Custom actions toggle the current
 * station's favorite state, and hardware media keys step through the favorites list or go to
 * resumeIfNeeded. Play, pause, stop and play-from-id requests drive playback and the notification.
 * Each handler reads state such as currentStation and playbackState from the player's fields. The
 * play, pause, stop and play-from-id handlers catch exceptions and record them with
 * AnalyticsReporter instead of letting them reach the session.
 */
package app.playback;

import android.content.Intent;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import android.os.Bundle;

import brivorio.miradio.global.SesionApp;
import brivorio.miradio.servicio.Reproductor;

import app.analytics.AnalyticsReporter;
import app.favorites.FavoritesManager;
import media.MediaKeyCodes;
import app.model.Station;
import app.model.StationList;

public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final Reproductor player;

    public MediaSessionCallback( Reproductor reproductor ) {
        super();
        this.player = reproductor;
    }

    @Override
    public final void onCustomAction( String str, Bundle extras ) {
        // The mark and unmark actions both call the same toggleFavorite method with the current
        // station, and neither passes the wanted state. Each first sets isRunning on the
        // application.
        boolean equals = str.equals( "Mediasession.Accion.Marca.Favorito" );
        Reproductor reproductor = this.player;
        if ( equals ) {
            ( (SesionApp) reproductor.getApplicationContext() ).isRunning = true;

            if ( reproductor.currentStation == null ) {
                // With no current station nothing is toggled, and an exception naming the action
                // is recorded instead. The getInstance result is discarded, and recordException is
                // called statically.
                AnalyticsReporter.getInstance( reproductor.getApplicationContext() ).getClass();
                AnalyticsReporter.recordException( new Exception("Evento MediaSession -> Custom Action Marca Favorito -> Emisora() == NULL"));
            } else {
                FavoritesManager.getInstance().toggleFavorite(
                        reproductor.getApplicationContext(), reproductor.currentStation );
            }
        }
        // This is checked separately from the first action, but a single string cannot match both
        // names.
        if (str.equals("Mediasession.Accion.Desmarca.Favorito")) {
            ((SesionApp) reproductor.getApplicationContext()).isRunning = true;
            if (reproductor.currentStation == null) {
                AnalyticsReporter.getInstance(reproductor.getApplicationContext()).getClass();
                AnalyticsReporter.recordException(new Exception("Evento MediaSession -> Custom Action Desmarca Favorito -> Emisora() == NULL"));
            } else {
                FavoritesManager.getInstance().toggleFavorite(reproductor.getApplicationContext(), reproductor.currentStation);
            }
        }
    }

    @Override
    public final boolean onMediaButtonEvent( Intent intent ) {
        KeyEvent keyEvent;
        // From SDK 33 on, the key event is read as a typed extra; below that, through
        // getParcelableExtra.
        if ( Build.VERSION.SDK_INT >= 33 ) {
            keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent.class);
        } else {
            keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
        }
        Station station = null;
        // Only key-up events (action 1) whose code is listed in MediaKeyCodes.codes are handled.
        // Anything else, including a missing event, falls through to the final return true.
        if ( keyEvent != null && keyEvent.getAction() == 1 && MediaKeyCodes.codes.contains( keyEvent.getKeyCode() ) ) {
            int keyCode2 = keyEvent.getKeyCode();
            int index = 0;
            Reproductor reproductor = this.player;
            // 87: siguiente emisora favorita, 88: anterior, otras teclas: reproducir/pausar
            if ( keyCode2 != 87 ) {
                if ( keyCode2 != 88 ) {
                    // Any other listed key calls resumeIfNeeded with the player's simple class
                    // name and returns at once.
                    reproductor.resumeIfNeeded( reproductor.getClass().getSimpleName() );
                    return true;
                }
                StationList stationList = FavoritesManager.getInstance().favorites;
                Station currentStation = reproductor.currentStation;
                // Stepping back needs at least two favorites and a current station. With zero or
                // one favorite, station stays null and nothing is played.
                if (!stationList.isEmpty() && stationList.size() != 1 && currentStation != null) {
                    String str = currentStation.code;
                    while (true) {
                        if (index >= stationList.size()) {
                            break;
                        }
                        // The previous station is found by comparing code strings, and the search
                        // wraps around. With favorites [A, B, C], current A at index 0 selects C
                        // and current B selects A. If the current station is not in the list,
                        // station stays null.
                        if (str != null && str.equals(((Station) stationList.get(index)).code)) {
                            if (index == 0) {
                                station = (Station) stationList.get(stationList.size() - 1);
                            } else {
                                station = (Station) stationList.get(index - 1);
                            }
                            break;
                        } else {
                            index++;
                        }
                    }
                }
                if (station != null) {
                    reproductor.playStation(station);
                    return true;
                }
            } else {
                StationList stationList2 = FavoritesManager.getInstance().favorites;
                Station station2 = reproductor.currentStation;
                // This uses the same guard as the previous-station branch: at least two favorites
                // and a current station.
                if (!stationList2.isEmpty() && stationList2.size() != 1 && station2 != null) {
                    int i2 = 0;
                    while (true) {
                        if (i2 >= stationList2.size()) {
                            break;
                        }
                        Station station3 = station2;
                        // Unlike the previous-station branch, the match here uses Station.equals
                        // instead of the code. It also wraps: with [A, B, C], current C at the
                        // last index selects A and current A selects B.
                        if (station3.equals(stationList2.get(i2))) {
                            if (i2 == stationList2.size() - 1) {
                                station = (Station) stationList2.get(0);
                            } else {
                                station = (Station) stationList2.get(i2 + 1);
                            }
                            break;
                        } else {
                            i2++;
                        }
                    }
                }
                if (station != null) {
                    reproductor.playStation(station);
                    return true;
                }
            }
        }
        // Every path returns true, so the button is reported as handled even when nothing was
        // played.
        return true;
    }

    @Override
    public final void onPause() {
        Reproductor reproductor = this.player;
        try {
            // resumeIfNeeded is called only while the player is playing or loading, so an idle
            // player gets no call. The stopped notification is shown either way.
            if (reproductor.isPlayingOrLoading()) {
                reproductor.resumeIfNeeded(reproductor.getClass().getSimpleName());
            }
            reproductor.updateNotificationForOrigin("Notificacion.Origen.Estado.Detenido");
        } catch (Exception e) {
            AnalyticsReporter.getInstance(reproductor.getApplicationContext()).getClass();
            AnalyticsReporter.recordException(e);
        }
    }

    @Override
    public final void onPlay() {
        Reproductor reproductor = this.player;
        try {
            // This mirrors onPause: resumeIfNeeded is called only when the player is neither
            // playing nor loading.
            if (!reproductor.isPlayingOrLoading()) {
                reproductor.resumeIfNeeded(reproductor.getClass().getSimpleName());
            }
            // The notification changes only when, after that call, playbackState is playing or
            // loading. Any other state leaves it as it was.
            if (reproductor.playbackState.equals("Reproductor.Estado.Reproduciendo")) {
                reproductor.updateNotificationForOrigin("Notificacion.Origen.Estado.Reproduciendo");
            } else if (reproductor.playbackState.equals("Reproductor.Estado.Cargando")) {
                reproductor.updateNotificationForOrigin("Notificacion.Origen.Estado.Cargando");
            }
        } catch (Exception e) {
            AnalyticsReporter.getInstance(reproductor.getApplicationContext()).getClass();
            AnalyticsReporter.recordException(e);
        }
    }

    /**
     * Plays whatever combinedList.findByCode returns for str. Lookup and playback failures are
     * reported, not thrown.
     */
    @Override
    public final void onPlayFromMediaId(String str, Bundle extras) {
        Reproductor reproductor = this.player;
        try {
            reproductor.playStation( FavoritesManager.getInstance().combinedList.findByCode(str));
        } catch (Exception e) {
            AnalyticsReporter.getInstance(reproductor.getApplicationContext()).getClass();
            AnalyticsReporter.recordException(e);
        }
    }

    /**
     * Same steps as onPause: toggle only while playing or loading, then show the stopped notification.
     */
    @Override
    public final void onStop() {
        Reproductor reproductor = this.player;
        try {
            if (reproductor.isPlayingOrLoading()) {
                reproductor.resumeIfNeeded(reproductor.getClass().getSimpleName());
            }
            reproductor.updateNotificationForOrigin("Notificacion.Origen.Estado.Detenido");
        } catch (Exception e) {
            AnalyticsReporter.getInstance(reproductor.getApplicationContext()).getClass();
            AnalyticsReporter.recordException(e);
        }
    }
}
