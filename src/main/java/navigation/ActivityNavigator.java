/*
 * Applies the platform fade when a screen opens, and finishes an activity with the same fade.
 */
package navigation;

import android.app.Activity;

/**
 * Screen changes: the fade used when a screen opens, and going back from the toolbar arrow.
 */
public final class ActivityNavigator {

    /**
     * overridePendingTransition affects only the transition that follows a startActivity or finish
     * call, so it must be called right after one.
     */
    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void navigateUp(Activity activity) {
        activity.finish();
        // Called after finish so the fade applies to this activity's exit.
        applyTransition(activity);
    }
}
