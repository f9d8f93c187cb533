/*
 * Predicate that matches a NotificationChannel whose id equals the player's notificationChannelId,
 * for use when filtering lists of channels.
 */
package app.playback;

import android.app.NotificationChannel;

import java.util.function.Predicate;

import brivorio.miradio.servicio.Reproductor;

public final class ChannelIdFilter implements Predicate {
    public final Reproductor player;

    public ChannelIdFilter( Reproductor reproductor ) {
        this.player = reproductor;
    }

    @Override // java.util.function.Predicate
    public final boolean test( Object obj ) {
        Reproductor reproductor = this.player;
        // The cast throws ClassCastException for anything that is not a NotificationChannel.
        NotificationChannel notificationChannel = (NotificationChannel) obj;
        int defaultInt = Reproductor.DEFAULT_INT;
        return notificationChannel.getId().equals( reproductor.notificationChannelId );
    }
}
