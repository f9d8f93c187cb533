/*
 * Reacts to two switches on the alarm screen, selected by index. Index 0 stores whether the alarm
 * volume rises gradually, both on the shared AppSettings instance and in preferences. Index 1
 * turns the alarm on or off, and turning it on goes ahead only when e5_2.i returns true and a
 * station is set. Otherwise the switch is reset to off and either a toast or a permission dialog
 * appears. The dialog's accept button opens the exact-alarm settings through
 * AlarmPermissionClickListener index 0.
 */
package app.ui.controls;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.internal.measurement.e5_2;

import brivorio.miradio.R;
import brivorio.miradio.activities.ActivityDespertador;
import app.ui.CustomDialogFragment;
import messages.ToastHelper;
import prefs.AppPrefs;
import settings.AppSettings;

/**
 * target is cast according to index: ActivityDespertador for 0 and 1; any other value forwards
 * nothing. A mismatched target throws ClassCastException.
 */
public final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final KeyEvent.Callback target;

    public AlarmSwitchListener(KeyEvent.Callback target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int index = this.index;
        KeyEvent.Callback target = this.target;
        switch (index) {
            case 0: {
                Context context = (ActivityDespertador) target;
                int hour = ActivityDespertador.alarmHour;
                AppSettings settings = AppSettings.getInstance();
                Context applicationContext = context.getApplicationContext();
                settings.gradualAlarmVolume = isChecked;
                // The AppSettings field is set first, so code reading it sees the change at once;
                // apply() writes the preference asynchronously.
                AppPrefs.getPreferences(applicationContext).edit().putBoolean("DespertadorIncrementarPaulatinamente", isChecked).apply();
                return;
            }
            case 1: {
                ActivityDespertador activity = (ActivityDespertador) target;
                int hour = ActivityDespertador.alarmHour;
                if (isChecked) {
                    if (e5_2.i(activity.getApplicationContext())) {
                        if (AppSettings.getInstance().getStation(activity.getApplicationContext()) == null) {
                            // If this listener is attached to switchStatus, unchecking it
                            // re-enters onCheckedChanged with false and runs the e5_2.h branch
                            // below.
                            SwitchCompat switchStatus = activity.switchStatus;
                            if (switchStatus != null) {
                                switchStatus.setChecked(false);
                            }
                            ToastHelper.show(activity, 0, activity.getString(R.string.toast_seleccioneEmisora));
                        } else {
                            // Both values come from the static fields, which the time dialog's
                            // accept handler updates before saving.
                            activity.saveAlarmTime(ActivityDespertador.alarmHour, ActivityDespertador.alarmMinute);
                        }
                    } else {
                        // Without the permission the switch goes back off and the permission dialog is shown
                        SwitchCompat switchStatus = activity.switchStatus;
                        if (switchStatus != null) {
                            switchStatus.setChecked(false);
                        }
                        View view = View.inflate(activity, R.layout.activity_despertador_dialogo_permisos, null);
                        CustomDialogFragment dialog = new CustomDialogFragment(activity.getString(R.string.txtPermisoRequerido));
                        activity.permissionDialog = dialog;
                        dialog.contentView = view;
                        dialog.negativeText = activity.getString(R.string.msjCancelar);
                        dialog.negativeListener = null;
                        activity.permissionDialog.positiveText = activity.getString(R.string.msjPermitir);
                        activity.permissionDialog.positiveListener = new AlarmPermissionClickListener(activity, 0);
                        activity.permissionDialog.showDialog(activity);
                    }
                } else {
                    e5_2.h(activity.getApplicationContext());
                }
                return;
            }
            default: {
                // A Chip keeps its internal listener private, so there is none to forward to.
                CompoundButton.OnCheckedChangeListener listener = null;
                if (listener != null) {
                    listener.onCheckedChanged(button, isChecked);
                }
                return;
            }
        }
    }
}
