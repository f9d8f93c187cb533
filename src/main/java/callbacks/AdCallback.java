/*
 * Does two jobs, chosen by how it is called. onResult reports the banner load outcome to the
 * activity held by a BannerLayoutListener owner. onConfigureTab names the main screen's tabs for
 * an ActivityPrincipal owner. Each method casts owner to its own type.
 */
package callbacks;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.controls.BannerLayoutListener;
import config.AppConfig;

import brivorio.miradio.R;

import brivorio.miradio.activities.ActivityPrincipal;

/**
 * Kind 8: banner load result for the BannerLayoutListener's activity. Kind 7: the main screen's
 * tab titles (featured, local, favourites; featured and favourites when there are two pages).
 */
public final class AdCallback implements TabLayoutMediator.TabConfigurationStrategy {

    public final int kind;
    public final Object owner;

    public AdCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onResult(boolean loaded) {
        // Valid only when owner is a BannerLayoutListener. The kind value itself is not checked.
        final ActivityPrincipal activity = ((BannerLayoutListener) owner).activity;
        // Cleared on success and on failure alike, so a later load can start.
        activity.loadingBanner = false;
        if (loaded) {
            ActivityPrincipal.showAdContainer(activity);
        } else {
            activity.bannerFailed = true;
            activity.hideAdContainer();
        }
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        final ActivityPrincipal activity = (ActivityPrincipal) owner;
        if (position == 0) {
            tab.setText(activity.getString(R.string.msjDestacadas));
        } else if (position == 1 && !AppConfig.isFeaturedOnly()) {
            tab.setText(activity.getString(R.string.msjLocales));
        } else {
            tab.setText(activity.getString(R.string.msjFavoritas));
        }
    }
}
