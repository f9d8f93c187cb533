/*
 * Keeps the main activity's current tab in step with the pager. It also runs a sort of the
 * favourites that the activity has left pending, the first time their page becomes visible.
 */
package app.ui.controls;

import androidx.viewpager2.widget.ViewPager2;

import app.favorites.FavoritesManager;
import brivorio.miradio.activities.ActivityPrincipal;
import config.AppConfig;

/**
 * Kind 2: the main screen's page callback. It keeps the current tab and, when the side menu asked
 * to sort the favourites, sorts them once their page is reached.
 */
public final class PrincipalPageCallback extends ViewPager2.OnPageChangeCallback {

    public final int kind;
    public final ActivityPrincipal activity;

    public PrincipalPageCallback(int kind, ActivityPrincipal activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        // The favourites page has index 2, or index 1 when only two pages exist. The flag is
        // cleared before sorting so the sort runs only once per request.
        if (activity.resumePending && position == (AppConfig.isFeaturedOnly() ? 1 : 2)) {
            activity.resumePending = false;
            FavoritesManager.getInstance().sortFavorites(activity.getApplicationContext());
        }
    }
}
