/*
 * Robolectric tests for the My Themes page, ThemeTabsFragment, opened as page 2 of the store tab
 * host on its MINE tab. Setup writes the standard theme config and creates a theme directory for
 * Ocean only, so Ocean counts as downloaded. It then waits until the live list read from
 * MineThemeTabView reaches seven entries. The tests read that same list while broadcasts, apply
 * screens and removals change it, and they poll with StoreTestSupport.waitFor because those
 * updates arrive later.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static store.StoreTestSupport.page;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.zalmerix.launcher.theme.MineThemeTabView;

import java.util.ArrayList;

import model.ThemeInfo;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StoreTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ThemeTabsFragmentTest {
    private KKStoreTabHostActivity activity;
    private ThemeTabsFragment mine;
    private ArrayList themes;

    @Before
    public void start() throws Exception {
        StoreTestSupport.provideThemeConfig();
        // Ocean is downloaded; Amber and Neon are in the config only
        StoreTestSupport.themeDirOf("Ocean").mkdirs();
        activity = Robolectric.buildActivity(KKStoreTabHostActivity.class, StoreTestSupport.storeIntent("MINE")).setup().get();
        StoreTestSupport.waitFor(() -> page(activity, 2) != null);
        mine = (ThemeTabsFragment) page(activity, 2);
        themes = MineThemeTabView.getThemeDataList((MineThemeTabView) mine.themeView);
        StoreTestSupport.waitFor(() -> themes.size() == 7);
    }

    @After
    public void forgetAppliedTheme() {
        StoreTestSupport.forgetAppliedTheme();
    }

    @Test
    public void myThemesListBuiltInAndDownloadedThemesAndATapOpensTheApplyScreen() {
        // the love flavour's five, then Native, then the downloaded config theme
        assertEquals(7, themes.size());
        assertEquals("com.zalmerix.launcher.love_simple", ((ThemeInfo) themes.get(0)).pkg);
        assertEquals("com.zalmerix.launcher.Native", ((ThemeInfo) themes.get(5)).pkg);
        assertEquals("Ocean", ((ThemeInfo) themes.get(6)).name);
        GridView grid = mine.themeView.findViewById(com.zalmerix.launcher.R.id.theme_list);
        assertEquals(7, grid.getAdapter().getCount());

        // Tapping position 6 starts ThemeApplyActivity with the tapped ThemeInfo as theme_data and
        // its position as an extra.
        grid.performItemClick(null, 6, 6);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeApplyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Ocean", ((ThemeInfo) open.getSerializableExtra("theme_data")).name);
        assertEquals(6, open.getIntExtra("position", -1));
    }

    @Test
    public void downloadAndApplyBroadcastMarksTheThemeApplied() throws Exception {
        // The broadcast is limited to this app's package; it carries Ocean's package name and
        // should mark Ocean applied while Native stays unmarked.
        activity.sendBroadcast(new Intent("action_download_and_apply_theme")
                .putExtra("extra_theme_package_name", "com.welrovan.theme.Ocean").setPackage(activity.getPackageName()));
        StoreTestSupport.waitFor(() -> themes.size() == 7 && ((ThemeInfo) themes.get(6)).applied);
        assertTrue(((ThemeInfo) themes.get(6)).applied);
        assertFalse(((ThemeInfo) themes.get(5)).applied);
        // The icon-pack page also records Ocean's package as applied, and its last item is the
        // search-icon-pack entry.
        assertEquals("com.welrovan.theme.Ocean", mine.iconPackView.appliedPackage);
        ArrayList packs = mine.iconPackView.items;
        assertEquals(activity.getString(com.zalmerix.launcher.R.string.store_search_icon_pack), ((ThemeInfo) packs.get(packs.size() - 1)).name);
    }

    @Test
    public void configThemesWithoutACategoryAreListed() throws Exception {
        // Neon gets a theme directory and the config now lists it without a category, while Ocean
        // moves under layer_themes with an empty category list; after update both are expected,
        // giving eight entries.
        new java.io.File(com.zalmerix.launcher.util.Themes.getThemePath() + "Neon").mkdirs();
        java.nio.file.Files.writeString(com.welrovan.theme.store.config.ThemeConfigService.configFile(activity, "theme_config").toPath(),
                "{\"layer_themes\":[{\"theme_name\":\"Ocean\",\"category_name\":[]}],\"themes\":[{\"theme_name\":\"Neon\"}]}");
        mine.themeView.update();
        StoreTestSupport.waitFor(() -> themes.size() == 8);
        assertEquals(8, themes.size());
    }

    @Test
    public void theViewMadeAgainKeepsTheThreePages() {
        StoreTestSupport.remakeView(mine);
        // Remaking the view keeps three pages and a single tab view.
        assertEquals(3, mine.pages.size());
        assertEquals(1, mine.tabView.getChildCount());
    }

    @Test
    public void applyingASecondThemeFromMyThemesMovesTheMarkHereAndInMyThemesScreen() throws Exception {
        // A separate My Themes screen is opened so that both lists can be checked for the same
        // applied mark.
        MineTabActivity myThemesScreen = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        ArrayList screenThemes = MineThemeTabView.getThemeDataList((MineThemeTabView) myThemesScreen.tabView);
        StoreTestSupport.waitFor(() -> screenThemes.size() == 7);
        GridView grid = mine.themeView.findViewById(com.zalmerix.launcher.R.id.theme_list);
        for (int position : new int[] {1, 6}) {
            grid.performItemClick(null, position, position);
            Intent open = shadowOf(activity).getNextStartedActivity();
            // Each tapped theme is applied through a real ThemeApplyActivity built from the
            // started intent, by clicking its apply button.
            Robolectric.buildActivity(ThemeApplyActivity.class, open).setup().get()
                    .findViewById(com.zalmerix.launcher.R.id.store_apply_button).performClick();
            StoreTestSupport.waitFor(() -> ((ThemeInfo) themes.get(position)).applied && ((ThemeInfo) screenThemes.get(position)).applied);
            for (ArrayList list : new ArrayList[] {themes, screenThemes}) {
                // Exactly one entry, the one just applied, is marked in each list, so applying
                // position 6 after position 1 moves the mark.
                for (int i = 0; i < list.size(); i++) assertEquals(i == position, ((ThemeInfo) list.get(i)).applied);
            }
        }
    }

    @Test
    public void removingAThemePackageRefreshesMyThemes() throws Exception {
        // Deleting Ocean's directory before the package-removed broadcast drops it from the list,
        // leaving six entries with Native last.
        StoreTestSupport.themeDirOf("Ocean").delete();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.welrovan.theme.Ocean")));
        StoreTestSupport.waitFor(() -> themes.size() == 6);
        assertEquals(6, themes.size());
        assertEquals("com.zalmerix.launcher.Native", ((ThemeInfo) themes.get(5)).pkg);
    }

    @Test
    public void tabStripSwitchesBetweenThemesIconPacksAndWallpapers() {
        // My Themes starts on page 1, and each tab click moves the pager to that tab's index.
        assertEquals(1, mine.currentPage);
        mine.tabStrip.getChildAt(2).performClick();
        assertEquals(2, mine.pager.getCurrentItem());
        mine.tabStrip.getChildAt(0).performClick();
        assertEquals(0, mine.pager.getCurrentItem());
        mine.tabStrip.getChildAt(1).performClick();
        assertEquals(1, mine.pager.getCurrentItem());
    }
}
