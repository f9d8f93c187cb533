/*
 * Receives broadcasts for the alarm screen and acts only when the intent's App_Flavor extra equals
 * AppConfig.getFlavor(). Index 0 refreshes the station view through updateStationView, and any
 * other index turns the status switch off.
 */
package app.ui.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import config.AppConfig;
import brivorio.miradio.activities.ActivityDespertador;

public final class FlavorBroadcastReceiver extends BroadcastReceiver {
    public final int index;
    public final ActivityDespertador activity;

    public FlavorBroadcastReceiver(ActivityDespertador activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int index = this.index;
        ActivityDespertador activity = this.activity;
        String flavor = null;
        switch (index) {
            case 0:
                // A null intent or a missing extra leaves flavor null, and the equals check below
                // then skips the action.
                if (intent != null && intent.hasExtra("App_Flavor")) {
                    flavor = intent.getStringExtra("App_Flavor");
                }
                if (flavor != null && flavor.equals(AppConfig.getFlavor())) {
                    int hour = ActivityDespertador.alarmHour;
                    activity.updateStationView();
                }
                return;
            default:
                if (intent != null && intent.hasExtra("App_Flavor")) {
                    flavor = intent.getStringExtra("App_Flavor");
                }
                if (flavor != null && flavor.equals(AppConfig.getFlavor())) {
                    int hour = ActivityDespertador.alarmHour;
                    // switchStatus may be null; when it exists, setChecked(false) fires any
                    // checked-change listener attached to it if the state actually changes.
                    SwitchCompat switchStatus = activity.switchStatus;
                    if (switchStatus != null) {
                        switchStatus.setChecked(false);
                    }
                }
                return;
        }
    }
}
