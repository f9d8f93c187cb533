/*
 * Handles the confirm button of two NumberPicker dialogs. Each picker position indexes a list of
 * numeric strings. Mode 0 starts the player's auto-off timer with the chosen minutes. Mode 1
 * stores the picker position in the app session, then restarts playback in reconnect mode with the
 * chosen retry interval in seconds. Both modes log the user action, and both do nothing when the
 * activity has no player.
 */
package app.ui.controls;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;

import app.analytics.AnalyticsReporter;
import brivorio.miradio.activities.ActivityPrincipal;
import brivorio.miradio.global.SesionApp;
import brivorio.miradio.servicio.Reproductor;

public final class PickerClickListener implements View.OnClickListener {

    public final int mode;

    public final ActivityPrincipal activity;
    public final ArrayList items;
    public final NumberPicker picker;

    /**
     * The two constructors differ only in argument order: items before picker gives mode 0, and
     * picker before items gives mode 1.
     */
    public PickerClickListener(ActivityPrincipal activity, ArrayList items, NumberPicker picker) {
        this.mode = 0;
        this.activity = activity;
        this.items = items;
        this.picker = picker;
    }

    public PickerClickListener(ActivityPrincipal activity, NumberPicker picker, ArrayList items) {
        this.mode = 1;
        this.activity = activity;
        this.picker = picker;
        this.items = items;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                if (activity.player != null) {
                    // The picker value is an index into items. Each item must parse as a long
                    // number of minutes. For example, "30" becomes 30 × 60000 = 1,800,000 ms.
                    activity.player.startAutoOffTimer(false, Long.parseLong((String) items.get(picker.getValue())) * 60000);
                    Bundle parameter1 = new Bundle();
                    parameter1.putString("Accion", "Programar Apagado Automático " + items.get(picker.getValue()) + " min.");
                    AnalyticsReporter.getInstance(activity.getApplicationContext()).logEvent(parameter1, "Usuario");
                }
                break;
            case 1:
                if (activity.player != null) {
                    ((SesionApp) activity.getApplicationContext()).retryCount = picker.getValue();
                    Reproductor player = activity.player;
                    // Items here are seconds, so "15" gives a 15000 ms retry delay.
                    long interval = Long.parseLong((String) items.get(picker.getValue())) * 1000;
                    // Without a current station, the interval is computed but not applied and
                    // playback is not started. The analytics event below is still logged.
                    if (player.hasCurrentStation()) {
                        player.reconnecting = true;
                        player.retryDelayMs = interval;
                        player.startPlayback();
                    }
                    Bundle parameter3 = new Bundle();
                    // When there is no station name, trim drops the trailing space, so the logged
                    // action is just the mode label.
                    parameter3.putString("Accion", ("Iniciar Modo Fútbol " + (activity.player.hasCurrentStation() ? activity.player.currentStation.name : "")).trim());
                    AnalyticsReporter.getInstance(activity.getApplicationContext()).logEvent(parameter3, "Usuario");
                }
                break;
        }
    }
}
