/*
 * Handles clicks for four alarm-screen controls, chosen by the index given at construction. Index
 * 0 opens the system screen for exact-alarm permission and index 1 opens the station search
 * screen. Index 2 shows a dialog with two number pickers for the alarm time, and any other index
 * shows a dialog with seven weekday check boxes. Each dialog is stored on the activity's
 * timeDialog or daysDialog field before it is shown. Its accept button hands the pickers to
 * DialogActionClickListener (index 0) or the boxes to ClickHandler (index 1), and its cancel
 * button has no listener.
 */
package app.ui.controls;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.google.android.gms.internal.measurement.e5_2;

import navigation.ActivityNavigator;

import brivorio.miradio.R;
import brivorio.miradio.activities.ActivityBuscadorDespertador;
import brivorio.miradio.activities.ActivityDespertador;

import app.ui.CustomDialogFragment;
import app.ui.ClickHandler;

public final class AlarmPermissionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and any other int opens the
     * days dialog.
     */
    public final int index;
    public final ActivityDespertador activity;

    public AlarmPermissionClickListener(ActivityDespertador activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = this.index;
        ActivityDespertador activityDespertador = this.activity;
        switch (i) {
            case 0:
                int hour = ActivityDespertador.alarmHour;
                activityDespertador.getClass();
                // The exact-alarm settings action exists only from API 31, so on older versions
                // this click does nothing.
                if (Build.VERSION.SDK_INT >= 31) {
                    activityDespertador.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"));
                    break;
                }
                break;
            case 1:
                int currentHour = ActivityDespertador.alarmHour;
                activityDespertador.getClass();
                // The intent names the search activity class and is also limited to this app's
                // package.
                activityDespertador.startActivity(new Intent(activityDespertador.getApplicationContext(), ActivityBuscadorDespertador.class).setPackage(activityDespertador.getPackageName()));
                ActivityNavigator.applyTransition(activityDespertador);
                return;
            case 2:
                int selectedHour = ActivityDespertador.alarmHour;
                View view = View.inflate(activityDespertador, R.layout.activity_despertador_dialogo_seleccion_hora, null);
                NumberPicker hourPicker = (NumberPicker) view.findViewById(R.id.npHoras);
                NumberPicker minutePicker = (NumberPicker) view.findViewById(R.id.npMinutos);
                // Hours run 0–23 and wrap, so scrolling past 23 returns to 0; the formatter pads
                // each value, so 7 shows as 07.
                hourPicker.setMinValue(0);
                hourPicker.setMaxValue(23);
                hourPicker.setWrapSelectorWheel(true);
                hourPicker.setFormatter(new TwoDigitFormatter(0));
                // The value is set after the min and max, so the stored hour falls inside the
                // picker's range when applied.
                hourPicker.setValue(ActivityDespertador.alarmHour);
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(59);
                minutePicker.setWrapSelectorWheel(true);
                minutePicker.setFormatter(new TwoDigitFormatter(1));
                minutePicker.setValue(ActivityDespertador.alarmMinute);
                CustomDialogFragment timeDialog = new CustomDialogFragment(activityDespertador.getString(R.string.txtSeleccionarHora));
                // The dialog is stored on the activity field before it is filled, and the lines
                // below reach it through that field, so the local and the field are one object.
                activityDespertador.timeDialog = timeDialog;
                timeDialog.contentView = view;
                timeDialog.negativeText = activityDespertador.getString(R.string.msjCancelar);
                timeDialog.negativeListener = null;
                activityDespertador.timeDialog.positiveText = activityDespertador.getString(R.string.msjAceptar);
                // The accept listener gets the pickers themselves and reads them only when
                // pressed, so scrolling and then cancelling leaves the stored time unchanged.
                activityDespertador.timeDialog.positiveListener = new DialogActionClickListener(activityDespertador, hourPicker, minutePicker, 0);
                activityDespertador.timeDialog.showDialog(activityDespertador);
                break;
            default:
                int savedHour = ActivityDespertador.alarmHour;
                View daysView = View.inflate(activityDespertador, R.layout.activity_despertador_dialogo_seleccion_dias, null);
                // Array positions follow the id order chkLunes through chkDomingo, so a day index
                // of 0 checks chkLunes and 6 checks chkDomingo.
                final CheckBox[] dayBoxes = {(CheckBox) daysView.findViewById(R.id.chkLunes), (CheckBox) daysView.findViewById(R.id.chkMartes), (CheckBox) daysView.findViewById(R.id.chkMiercoles), (CheckBox) daysView.findViewById(R.id.chkJueves), (CheckBox) daysView.findViewById(R.id.chkViernes), (CheckBox) daysView.findViewById(R.id.chkSabado), (CheckBox) daysView.findViewById(R.id.chkDomingo)};
                for (Integer day : e5_2.y(activityDespertador.getApplicationContext())) {
                    int dayIndex = day.intValue();
                    // Values outside 0–6 are skipped instead of indexing past the array, and a
                    // duplicate only checks the same box again.
                    if (dayIndex >= 0 && dayIndex < 7) {
                        dayBoxes[dayIndex].setChecked(true);
                    }
                }
                CustomDialogFragment daysDialog = new CustomDialogFragment(activityDespertador.getString(R.string.txtDias));
                activityDespertador.daysDialog = daysDialog;
                daysDialog.contentView = daysView;
                daysDialog.positiveText = activityDespertador.getString(R.string.msjAceptar);
                // ClickHandler gets this same array, so it sees the boxes in whatever state the
                // user leaves them.
                daysDialog.positiveListener = new ClickHandler(activityDespertador, 1, dayBoxes);
                activityDespertador.daysDialog.negativeText = activityDespertador.getString(R.string.msjCancelar);
                activityDespertador.daysDialog.negativeListener = null;
                activityDespertador.daysDialog.showDialog(activityDespertador);
                break;
        }
    }
}
