/*
 * Binder that gives whoever binds a final reference to the Reproductor it was built with.
 */
package app.playback;

import android.os.Binder;

import brivorio.miradio.servicio.Reproductor;

public final class PlayerBinder extends Binder {
    public final Reproductor player;

    public PlayerBinder(Reproductor reproductor) {
        super();
        this.player = reproductor;
    }
}
