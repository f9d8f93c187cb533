package com.google.android.gms.internal.ads;

import android.app.Activity;

/**
 * From API 34: the fade used when the activity opens and closes.
 */
public final class q9_2 {

    public static void B(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out);
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
