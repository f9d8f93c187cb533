/*
 * A Runnable that sets the visibility of ActivityPrincipal's sort-favourites button.
 */
package runnables;

import brivorio.miradio.activities.ActivityPrincipal;

/**
 * Kind 3: gives the side menu's sort-favourites button the visibility passed in.
 */
public final class ViewUpdateRunnable implements Runnable {

    public final ActivityPrincipal activity;
    public final int visibility;
    /**
     * Stored with the other values.
     */
    public final int kind;

    public ViewUpdateRunnable(ActivityPrincipal activity, int visibility, int kind) {
        this.activity = activity;
        this.visibility = visibility;
        this.kind = kind;
    }

    /**
     * Touches a view, so it must run on the UI thread.
     */
    @Override
    public void run() {
        activity.sortFavoritesButton.setVisibility(visibility);
    }
}
