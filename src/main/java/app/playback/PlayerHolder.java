package app.playback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import brivorio.miradio.servicio.Reproductor;

/**
 * Keeps one final Reproductor reference for whoever holds this object. As Picasso's target it
 * takes the station logo; a failed load is retried on the next start.
 */
public final class PlayerHolder implements Target {
    public final Reproductor player;

    public PlayerHolder( Reproductor reproductor ) {
        this.player = reproductor;
    }

    @Override
    public final void onBitmapLoaded( Bitmap bitmap, Picasso.LoadedFrom from ) {
        player.defaultLogo = bitmap;
        player.updateNotificationForOrigin( "Notificacion.Origen.Logo.Cargado" );
        player.sendChangesBroadcast();
    }

    @Override
    public final void onBitmapFailed( Exception e, Drawable errorDrawable ) {
        player.pendingReload = true;
    }

    @Override
    public final void onPrepareLoad( Drawable placeHolderDrawable ) {
    }
}
