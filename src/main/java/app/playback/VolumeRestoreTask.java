/*
 * Timer task that raises the music stream (stream 3) by one step on each run, up to maxVolume. It
 * cancels and clears the player's volumeFadeTimer once the limit is reached or the volume no
 * longer matches originalVolume.
 */
package app.playback;

import java.util.Timer;
import java.util.TimerTask;

import brivorio.miradio.servicio.Reproductor;

public final class VolumeRestoreTask extends TimerTask {
    public final Reproductor player;
    public final int maxVolume;

    public VolumeRestoreTask( Reproductor reproductor, int maxVolume ) {
        super();
        this.player = reproductor;
        this.maxVolume = maxVolume;
    }

    @Override
    public final void run() {
        Reproductor reproductor = this.player;
        // A stream volume that differs from originalVolume means it was changed elsewhere, so the
        // fade stops. Flags 0 shows no volume UI.
        if (reproductor.originalVolume == reproductor.audioManager.getStreamVolume(3) && reproductor.originalVolume < this.maxVolume) {
            int i = reproductor.originalVolume + 1;
            reproductor.originalVolume = i;
            reproductor.audioManager.setStreamVolume(3, i, 0);
            return;
        }
        Timer timer = reproductor.volumeFadeTimer;
        if (timer != null) {
            timer.cancel();
            reproductor.volumeFadeTimer = null;
        }
    }
}
