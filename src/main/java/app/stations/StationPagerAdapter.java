/*
 * Supplies ViewPager2 with one StationPageFragment per page, created from the page's position.
 * There are 2 pages when AppConfig.isFeaturedOnly() is true and 3 otherwise.
 */
package app.stations;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import config.AppConfig;

public final class StationPagerAdapter extends FragmentStateAdapter {

    public StationPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        return StationPageFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return AppConfig.isFeaturedOnly() ? 2 : 3;
    }
}
