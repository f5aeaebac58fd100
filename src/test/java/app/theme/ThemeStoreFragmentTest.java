/*
 * Robolectric tests for the theme store's first page, ThemeStoreFragment, inside the store tab
 * host activity opened on its THEME tab. StoreTestSupport supplies a theme config with Amber, Neon
 * and Ocean before the activity starts, and setup polls until the page exists. The tests drive the
 * sort dialog, the tab strip, view recreation and a package-added broadcast. Each test ends by
 * forgetting the applied theme so that state does not carry into the next test.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static store.StoreTestSupport.page;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import store.StoreTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreFragmentTest {
    private KKStoreTabHostActivity activity;
    private ThemeStoreFragment store;

    @Before
    public void start() throws Exception {
        StoreTestSupport.provideThemeConfig();
        activity = Robolectric.buildActivity(KKStoreTabHostActivity.class, StoreTestSupport.storeIntent("THEME")).setup().get();
        // The page may not exist right after setup, so the test polls for it before casting.
        StoreTestSupport.waitFor(() -> page(activity, 0) != null);
        store = (ThemeStoreFragment) page(activity, 0);
    }

    @After
    public void forgetAppliedTheme() {
        StoreTestSupport.forgetAppliedTheme();
    }

    @Test
    public void sortDialogReordersTheLatestThemes() {
        store.filterButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, dialog.getListView().getCount());
        // Choosing item 1 saves 1 under theme_latest_sort and puts the latest list in A–Z name
        // order for this data: Amber, Neon, Ocean.
        dialog.getListView().performItemClick(null, 1, 1);

        assertEquals(1, activity.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0));
        assertEquals("Amber", store.latestView.themeList.get(0).name);
        assertEquals("Neon", store.latestView.themeList.get(1).name);
        assertEquals("Ocean", store.latestView.themeList.get(2).name);
    }

    @Test
    public void tabStripShowsCategoriesWithoutTheFilter() {
        store.tabStrip.getChildAt(1).performClick();
        assertEquals(1, store.pager.getCurrentItem());
        assertEquals(1, store.tabStrip.currentIndex);
        // The filter button belongs to the latest list only, so it hides on the category page and
        // comes back on page 0.
        assertEquals(View.GONE, store.filterButton.getVisibility());
        // categories A-Z: City (Neon), Nature (Ocean), Warm (Amber)
        assertEquals("Neon", store.categoryView.themeList.get(0).name);

        store.tabStrip.getChildAt(0).performClick();
        assertEquals(0, store.pager.getCurrentItem());
        assertEquals(View.VISIBLE, store.filterButton.getVisibility());
    }

    @Test
    public void theViewMadeAgainKeepsTheTwoPages() {
        StoreTestSupport.remakeView(store);
        // Remaking the view must not add the pages or the tab view a second time.
        assertEquals(2, store.pages.size());
        assertEquals(1, store.tabView.getChildCount());
    }

    @Test
    public void installingAThemePackageRefreshesThePages() throws Exception {
        // The config is rewritten before the broadcast so that the refresh reads Neon and the new
        // Frost.
        try (FileWriter config = new FileWriter(com.welrovan.theme.store.config.ThemeConfigService.configFile(activity, "theme_config"))) {
            config.write("{\"themes\":[{\"theme_name\":\"Neon\",\"theme_id\":2,\"category_name\":[\"City\"]},"
                    + "{\"theme_name\":\"Frost\",\"theme_id\":9,\"category_name\":[\"Cold\"]}]}");
        }
        PackageInfo neon = new PackageInfo();
        neon.packageName = "com.welrovan.theme.Neon";
        shadowOf(activity.getPackageManager()).installPackage(neon);
        // The package-added broadcast triggers the refresh, and the test waits until the latest
        // list has two entries.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.welrovan.theme.Neon")));
        StoreTestSupport.waitFor(() -> store.latestView.themeList.size() == 2);

        // Frost comes first in the refreshed list, and Neon, whose package is now installed, shows
        // a check-mark prefix.
        assertEquals("Frost", store.latestView.themeList.get(0).name);
        assertEquals(2, store.categoryView.themeList.size());
        TextView neonItem = (TextView) store.latestView.adapter.getView(1, null, null);
        assertTrue(neonItem.getText().toString().startsWith("\u2713 Neon"));
    }
}
