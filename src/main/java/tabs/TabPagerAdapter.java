/*
 * Creates the store's pages on demand for a ViewPager2. Position 0 gives ThemeStoreFragment, 1
 * gives WallpaperFragment and any other position gives ThemeTabsFragment, each with its matching
 * public Bundle.
 */
package tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.theme.ThemeStoreFragment;
import app.theme.ThemeTabsFragment;

import com.welrovan.theme.store.KKStoreTabHostActivity;

/** The store's three pages: themes, wallpapers and mine, each with the arguments set for it. */
public class TabPagerAdapter extends FragmentStateAdapter {
    /**
     * The bundles are read only when a page is created, so each must be set before the pager first
     * asks for that page. A null bundle leaves the fragment without arguments.
     */
    public Bundle themeArgs;
    public Bundle wallpaperArgs;
    public Bundle mineArgs;

    public TabPagerAdapter(KKStoreTabHostActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        Bundle args;
        if (position == 0) {
            fragment = new ThemeStoreFragment();
            args = themeArgs;
        } else if (position == 1) {
            fragment = new WallpaperFragment();
            args = wallpaperArgs;
        } else {
            fragment = new ThemeTabsFragment();
            args = mineArgs;
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Fixed at three, matching RadioCheckListener's pages 0 to 2.
        return 3;
    }
}
