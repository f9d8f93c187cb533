/*
 * Formats NumberPicker values as two digits with a leading zero, so 5 shows as 05 and 23 stays 23;
 * style 0 and any other style give identical output.
 */
package app.ui.controls;

import android.widget.NumberPicker;

import java.util.Locale;

import brivorio.miradio.activities.ActivityDespertador;

public final class TwoDigitFormatter implements NumberPicker.Formatter {
    public final int style;

    public TwoDigitFormatter(int style) {
        this.style = style;
    }

    @Override
    public final String format(int it) {
        switch (this.style) {
            case 0:
                int hour = ActivityDespertador.alarmHour;
                // Locale.US keeps ASCII digits whatever the device locale is.
                return String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(it)});
            default:
                int currentHour = ActivityDespertador.alarmHour;
                return String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(it)});
        }
    }
}
