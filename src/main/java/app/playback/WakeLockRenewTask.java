/*
 * Timer task that re-acquires the player's CPU wake lock for 300,000 ms (five minutes) on every
 * run. While the player is playing, it also logs an EstaEnUso analytics event for the current
 * station.
 */
package app.playback;

import android.os.Bundle;

import java.util.TimerTask;

import brivorio.miradio.servicio.Reproductor;

import app.analytics.AnalyticsReporter;

public final class WakeLockRenewTask extends TimerTask {
    public final Reproductor player;

    public WakeLockRenewTask( Reproductor reproductor ) {
        super();
        this.player = reproductor;
    }

    @Override
    public final void run() {
        Reproductor reproductor = this.player;
        reproductor.cpuWakeLock.acquire(300000L);

        // pendingStatusText holds the code of the last logged station, so the event fires only
        // when the playing station's code changes. Example: staying on the same code logs once;
        // switching to another logs again.
        if (reproductor.playbackState.equals("Reproductor.Estado.Reproduciendo") && reproductor.hasCurrentStation() && !reproductor.pendingStatusText.equals(reproductor.currentStation.code)) {
            reproductor.pendingStatusText = reproductor.currentStation.code;
            Bundle bundle = new Bundle();
            bundle.putString("EmisoraEnUSo", reproductor.currentStation.name);
            AnalyticsReporter.getInstance(reproductor.getApplicationContext()).logEvent(bundle, "EstaEnUso");
        }
    }
}
