/*
 * Sets a SeekBar's progress with the animated overload.
 */
package compat;

import android.widget.SeekBar;

/**
 * SeekBar.setProgress con animación (API 24+).
 */
public final class SeekBarCompat {

    /**
     * This overload exists only from API 24, so callers on older releases must not reach it.
     */
    public static void setProgressCompat(final SeekBar seekBar, final int progress) {
        seekBar.setProgress(progress, true);
    }
}
