/*
 * Links the alarm volume seek bar to the device's music stream. While the thumb moves, it shows
 * the percentage and sets the stream volume. When the drag ends, it stores the final percentage in
 * AppSettings and in preferences.
 */
package app.ui.controls;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.MessageFormat;

import prefs.AppPrefs;
import brivorio.miradio.activities.ActivityDespertador;
import settings.AppSettings;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityDespertador activity;
    public final TextView label;

    public VolumeSeekBarListener(ActivityDespertador activity, TextView textView) {
        this.activity = activity;
        this.label = textView;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        AppSettings settings = AppSettings.getInstance();
        Context applicationContext = this.activity.getApplicationContext();
        // Only the released position is saved, not each intermediate one.
        int volume = settings.alarmVolume = seekBar.getProgress();
        AppPrefs.getPreferences(applicationContext).edit().putInt("VolumenDespertador", volume).apply();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        this.label.setText(MessageFormat.format("{0}%", new Object[]{Integer.valueOf(progress)}));
        ActivityDespertador activity = this.activity;
        // Map the 0-100 percentage onto the music stream's volume range
        int ceil = (int) Math.ceil((((double) seekBar.getProgress()) * ((double) activity.audioManager.getStreamMaxVolume(3))) / 100.0d);
        AudioManager audioManager = activity.audioManager;
        audioManager.setStreamVolume(3, ceil, 0);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
}
