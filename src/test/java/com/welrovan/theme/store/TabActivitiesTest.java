/*
 * Starts each of the store's three tabbed activities through Robolectric and checks which pager
 * page each opens on and that tapping a tab moves the pager. open builds the launch intent,
 * passing the page to show in the EXTRA_CURRENT_THEME extra. The theme tab test instead relies on
 * a theme config that StoreTestSupport provides before the activity is created.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StoreTestSupport;

@RunWith(RobolectricTestRunner.class)
public class TabActivitiesTest {
    /**
     * The extra's value is a pager index; for example, 1 makes WallpaperTabActivity open on its
     * second page.
     */
    private static Intent open(Class<?> screen, int currentTheme) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("EXTRA_CURRENT_THEME", currentTheme);
    }

    /**
     * Runs after every test so that the state StoreTestSupport clears does not carry into the next
     * test.
     */
    @After
    public void forgetAppliedTheme() {
        StoreTestSupport.forgetAppliedTheme();
    }

    @Test
    public void themeTabActivityListsTheConfigWithItsLogoOnTheFirstPage() throws Exception {
        // Must come before the activity is built, because the list is checked right after setup
        // with no idling.
        StoreTestSupport.provideThemeConfig();
        ThemeTabActivity activity = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        assertEquals(3, activity.latestView.themeList.size());
        // The logo is visible on page 0 and gone once the tab click moves the pager to page 1.
        assertEquals(View.VISIBLE, activity.logoView.getVisibility());
        activity.themeTab.getChildAt(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.logoView.getVisibility());
    }

    @Test
    public void wallpaperTabActivityOpensOnThePageAsked() {
        WallpaperTabActivity activity = Robolectric.buildActivity(WallpaperTabActivity.class, open(WallpaperTabActivity.class, 1)).setup().get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.tabView instanceof MineWallpaperView);
        activity.tabBar.getChildAt(2).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
    }

    @Test
    public void mineTabActivityOpensOnIconPacks() {
        MineTabActivity activity = Robolectric.buildActivity(MineTabActivity.class, open(MineTabActivity.class, 1)).setup().get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertNotNull(activity.iconPackView.gridView.getAdapter());
        activity.themeTab.getChildAt(0).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.finish();
    }
}
