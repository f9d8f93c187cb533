/*
 * Broadcast receiver whose behaviour is chosen by the actionCode given to the constructor, always
 * acting on the same Reproductor. All cases except the noisy-audio one act only when the intent's
 * App_Flavor extra equals AppConfig.getFlavor(). Depending on the code, it then refreshes browse
 * children, updates the current station's favorite flag, calls resumeIfNeeded, starts streaming,
 * reapplies audio attributes or updates the notification from the Extra string.
 */
package app.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import brivorio.miradio.servicio.Reproductor;

import config.AppConfig;
import com.google.android.exoplayer2.audio.AudioAttributes;
import settings.AppSettings;

public final class PlayerActionReceiver extends BroadcastReceiver {
    public final int actionCode;
    public final Reproductor player;

    public PlayerActionReceiver( Reproductor reproductor, int actionCode ) {
        super();
        this.actionCode = actionCode;
        this.player = reproductor;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive( Context context, Intent intent ) {
        int i = this.actionCode;
        // str starts as the empty string. In case 0 a missing Extra therefore fails the non-empty
        // check, and in case 4 startStreaming receives "".
        String str = "";
        String str2 = null;
        Reproductor reproductor = this.player;
        switch ( i ) {
            case 0:
                if ( intent != null ) {
                    if ( intent.hasExtra( "App_Flavor" ) ) {
                        str2 = intent.getStringExtra( "App_Flavor" );
                    }
                    if ( intent.hasExtra( "Extra" ) ) {
                        str = intent.getStringExtra( "Extra" );
                    }
                }
                // Case 0 refreshes the children of pendingParentId only when all of these hold: a
                // non-empty Extra, a matching flavor, a non-empty pending parent id and a pending
                // result. The Extra's value is used only for that check.
                if ( !Objects.equals(str, "") && str2 != null &&
                    str2.equals(AppConfig.getFlavor()) &&
                            !Objects.equals( reproductor.pendingParentId, "" ) &&
                    reproductor.pendingResult != null ) {
                    reproductor.notifyChildrenChanged( reproductor.pendingParentId);
                    return;
                }
                return;
            case 1:
                if ( intent != null && intent.hasExtra( "App_Flavor" ) ) {
                    str2 = intent.getStringExtra( "App_Flavor" );
                }
                // str2 is set only inside the intent null check, so once str2 is non-null the
                // intent can be read. The Boolean_Extra is applied only when the current station's
                // code equals the Extra, so a broadcast for another station is ignored.
                if ( str2 != null && str2.equals( AppConfig.getFlavor() ) &&
                        intent.hasExtra( "Boolean_Extra" ) &&
                        intent.hasExtra( "Extra" ) &&
                        reproductor.hasCurrentStation() &&
                        reproductor.currentStation.code.equals( intent.getStringExtra( "Extra" ) ) ) {
                    // The playback state is then republished with lastNotificationState, and the
                    // browse children are refreshed so the new favorite flag is visible.
                    reproductor.currentStation.favorite = intent.getBooleanExtra( "Boolean_Extra", false );
                    reproductor.updatePlaybackState(reproductor.lastNotificationState);
                    reproductor.notifyChildrenChanged(reproductor.pendingParentId);
                    return;
                }
                return;
            case 2:
                // Stops on AUDIO_BECOMING_NOISY, such as headphones being unplugged, but only when
                // isAutoStop returns true for the app context.
                if ( "android.media.AUDIO_BECOMING_NOISY".equals( intent.getAction() ) &&
                        AppSettings.getInstance().isAutoStop(reproductor.getApplicationContext() ) ) {
                    int i10 = Reproductor.DEFAULT_INT;
                    reproductor.stopPlayback();
                    return;
                }
                return;
            case 3:
                if ( intent != null && intent.hasExtra( "App_Flavor" ) ) {
                    str2 = intent.getStringExtra( "App_Flavor" );
                }
                if ( str2 != null && str2.equals( AppConfig.getFlavor() ) && intent.hasExtra( "Extra" ) ) {
                    // Case 3 passes the Extra string unchanged to resumeIfNeeded.
                    reproductor.resumeIfNeeded( intent.getStringExtra( "Extra" ));
                    return;
                }
                return;
            case 4:
                if ( intent != null && intent.hasExtra( "App_Flavor" ) ) {
                    str2 = intent.getStringExtra( "App_Flavor" );
                }
                if ( str2 != null && str2.equals( AppConfig.getFlavor() ) && intent.hasExtra( "Extra" ) ) {
                    String stringExtra2 = intent.getStringExtra( "Extra" );
                    // If the Extra key is present but its value is null, str stays "", so
                    // startStreaming always gets a non-null argument.
                    if ( stringExtra2 != null ) {
                        str = stringExtra2;
                    }
                    int i11 = Reproductor.DEFAULT_INT;
                    reproductor.startStreaming(str);
                    return;
                }
                return;
            case 5:
                if ( intent != null && intent.hasExtra( "App_Flavor" ) ) {
                    str2 = intent.getStringExtra( "App_Flavor" );
                }
                if ( str2 != null && str2.equals( AppConfig.getFlavor()) &&
                        reproductor.player != null ) {
                    // Reapplies the stored audioAttributes item, with the second argument taken
                    // from the audio focus setting. Without a player or an item nothing happens.
                    AudioAttributes mediaItem = reproductor.audioAttributes;
                    if (mediaItem != null) {
                        reproductor.player.setAudioAttributes( mediaItem,
                                AppSettings.getInstance().isUseAudioFocus(reproductor.getApplicationContext() )
                        );
                        return;
                    }
                    return;
                }
                return;
            default:
                if ( intent != null && intent.hasExtra( "App_Flavor" ) ) {
                    str2 = intent.getStringExtra( "App_Flavor" );
                }
                // Every code outside 0 to 5, including negative codes, passes the Extra to
                // updateNotificationForOrigin. A null value does nothing.
                if ( str2 != null && str2.equals( AppConfig.getFlavor() ) && intent.hasExtra( "Extra" ) ) {
                    String stringExtra2 = intent.getStringExtra( "Extra" );
                    if (stringExtra2 != null) {
                        int i13 = Reproductor.DEFAULT_INT;
                        reproductor.updateNotificationForOrigin( stringExtra2 );
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
