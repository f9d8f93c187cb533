/*
 * Drives a countdown that writes the remaining time into a TextView once per second and shows zero
 * when it ends.
 */
package app.ui.controls;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

import brivorio.miradio.activities.ActivityPrincipal;

/**
 * Counts down the time left before the automatic switch-off, shown as mm:ss in the status dialog.
 */
public final class SleepTimer extends CountDownTimer {

    public final ActivityPrincipal activity;
    public final TextView remainingText;

    public SleepTimer(ActivityPrincipal activity, long millisInFuture, TextView remainingText) {
        // The tick interval is one second. The activity reference is stored but not read here.
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.remainingText = remainingText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates. For example, 125900 ms gives 125 s, shown as "02:05".
        final long segundos = millisUntilFinished / 1000L;
        remainingText.setText(String.format(Locale.US, "%02d:%02d", segundos / 60L, segundos % 60L));
    }

    @Override
    public void onFinish() {
        // Writes 00:00 explicitly, because the last onTick can arrive with a little time still
        // left.
        remainingText.setText(String.format(Locale.US, "%02d:%02d", 0, 0));
    }
}
