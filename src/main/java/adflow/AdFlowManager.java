/*
 * Hands control to the main activity once the splash ends, by asking it to show the rating dialog.
 * A single shared instance is kept in a static field and holds no other state.
 */
package adflow;

import brivorio.miradio.activities.ActivityPrincipal;

/**
 * What follows the splash below API 31: the same rating dialog check as the API 31 splash.
 */
public final class AdFlowManager {

    public static AdFlowManager instance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AdFlowManager getInstance() {
        if (instance == null) {
            instance = new AdFlowManager();
        }
        return instance;
    }

    public void onSplashFinished(ActivityPrincipal activity) {
        activity.showRatingDialog();
    }
}
