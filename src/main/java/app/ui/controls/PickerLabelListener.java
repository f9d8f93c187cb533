/*
 * Updates a label as a NumberPicker value changes, building prefix + chosen item + unit. Mode 0
 * uses the auto-off minute texts. Any other mode uses the match-mode texts.
 */
package app.ui.controls;

import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

import brivorio.miradio.R;
import brivorio.miradio.activities.ActivityPrincipal;

public final class PickerLabelListener implements NumberPicker.OnValueChangeListener {

    public final int mode;
    public final ActivityPrincipal activity;
    public final TextView label;
    public final ArrayList items;

    public PickerLabelListener(ActivityPrincipal activity, TextView label, ArrayList items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.label = label;
        this.items = items;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (mode) {
            case 0:
                String parte1_AP = activity.getResources().getString(R.string.msjApagadoAutParte1);
                // newVal indexes items, and each item must parse as an int. "1" takes the singular
                // word and any other value the plural, so "5" reads prefix + "5" + minutes.
                label.setText(String.format("%s%s%s", parte1_AP, items.get(newVal), ((Integer.parseInt((String) items.get(newVal))) == 1) ? activity.getResources().getString(R.string.txtMinuto) : activity.getResources().getString(R.string.txtMinutos)));
                break;
            default:
                String parte1 = activity.getResources().getString(R.string.txtModoFutbolPt1);
                // The same composition as mode 0 with the match-mode strings. An item that is not
                // numeric makes parseInt throw here.
                label.setText(String.format("%s%s%s", parte1, items.get(newVal), ((Integer.parseInt((String) items.get(newVal))) == 1) ? activity.getResources().getString(R.string.txtModoFutbolPt2Singular) : activity.getResources().getString(R.string.txtModoFutbolPt2Plural)));
        }
    }
}
