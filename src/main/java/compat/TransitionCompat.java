/*
 * Gives an activity a fade for both its opening and its closing transition.
 */
package compat;

import android.app.Activity;

/**
 * From API 34: the fade used when the activity opens and closes.
 */
public final class TransitionCompat {

    /**
     * overrideActivityTransition exists only from API 34, so the caller must check the SDK level
     * first. Both the OPEN and CLOSE entries use the same fade pair.
     */
    public static void setFadeTransitions(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out);
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
