package app.playback;

import brivorio.miradio.servicio.Reproductor;

/**
 * Keeps one final Reproductor reference for whoever holds this object.
 */
public final class PlayerHolder {
    public final Reproductor player;

    public PlayerHolder( Reproductor reproductor ) {
        this.player = reproductor;
    }
}
