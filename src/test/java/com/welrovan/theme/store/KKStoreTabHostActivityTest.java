/*
 * Tests the store's tab host, a pager with the theme page at 0, the wallpaper page at 1 and the
 * tabs page at 2. Pages are chosen by radio buttons or by a tab name in the start intent.
 * StoreTestSupport provides the theme config before each test and forgets any applied theme after.
 * Config fetches run through services that the test builds itself from the intent the page
 * started, because Robolectric only records started services. Pages are created lazily, so each
 * test waits for a page before using it.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static store.StoreTestSupport.page;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import app.theme.ThemeStoreFragment;
import app.theme.ThemeTabsFragment;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.zalmerix.launcher.theme.MineThemeTabView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import model.ThemeInfo;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StoreTestSupport;

import tabs.WallpaperFragment;

@RunWith(RobolectricTestRunner.class)
public class KKStoreTabHostActivityTest {
    @Before
    public void config() throws Exception {
        StoreTestSupport.provideThemeConfig();
    }

    @After
    public void forgetAppliedTheme() {
        StoreTestSupport.forgetAppliedTheme();
    }

    @Test
    public void opensOnThemesListingTheConfigAndItsTabsSwitchPages() throws Exception {
        // A null tab name opens the store on the themes page.
        KKStoreTabHostActivity activity = Robolectric.buildActivity(KKStoreTabHostActivity.class, StoreTestSupport.storeIntent(null)).setup().get();
        // The page fragment may not exist right after setup, so the test waits until the pager
        // holds it.
        StoreTestSupport.waitFor(() -> page(activity, 0) != null);
        ThemeStoreFragment themes = (ThemeStoreFragment) page(activity, 0);
        // The pager starts on the themes page.
        assertEquals(0, activity.pager.getCurrentItem());
        // newest first: theme ids 3, 2, 1
        assertEquals("Ocean", themes.latestView.themeList.get(0).name);
        assertEquals("Neon", themes.latestView.themeList.get(1).name);
        assertEquals("Amber", themes.latestView.themeList.get(2).name);

        ((RadioButton) activity.findViewById(2131362629)).performClick();
        StoreTestSupport.waitFor(() -> page(activity, 2) != null);
        // That radio button selects page 2, which holds the theme tabs.
        assertEquals(2, activity.pager.getCurrentItem());
        assertTrue(page(activity, 2) instanceof ThemeTabsFragment);

        ((RadioButton) activity.findViewById(2131363395)).performClick();
        // The other radio button selects page 1.
        assertEquals(1, activity.pager.getCurrentItem());
    }

    @Test
    public void aConfigFetchedAfterTheStoreOpensFillsItsPages() throws Exception {
        // Deleting the stored config makes the store open with nothing to list.
        ThemeConfigService.configFile(RuntimeEnvironment.getApplication(), "theme_config").delete();
        // commit writes synchronously, so the url is set before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("theme_config_url", getClass().getResource("/theme_config.json").toString()).commit();
        KKStoreTabHostActivity activity = Robolectric.buildActivity(KKStoreTabHostActivity.class, StoreTestSupport.storeIntent(null)).setup().get();
        StoreTestSupport.waitFor(() -> page(activity, 0) != null);
        ThemeStoreFragment themes = (ThemeStoreFragment) page(activity, 0);
        // With no config file, the themes list starts empty.
        assertEquals(0, themes.latestView.themeList.size());

        // the service the page asked for runs as Android runs it
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The recorded service intent is run as a real start: create, then startCommand with flags
        // 0 and start id 1.
        Robolectric.buildService(ThemeConfigService.class, request).create().startCommand(0, 1);
        // The page fills once the service has fetched and stored the config, with no reopening of
        // the store.
        StoreTestSupport.waitFor(() -> themes.latestView.themeList.size() == 3);
        assertEquals("Ocean", themes.latestView.themeList.get(0).name);
        // The category view is filled from the same config.
        assertEquals(3, themes.categoryView.themeList.size());
    }

    @Test
    public void theWallpaperPageFetchesTheWallpaperConfigAndListsIt() throws Exception {
        File config = File.createTempFile("wallpaper_config", ".json");
        // Two wallpapers in file order Dune then Reef, each with a name, url and category.
        Files.writeString(config.toPath(), "{\"wallpapers\":[{\"name\":\"Dune\",\"url\":\"file:///dune.jpg\",\"category\":\"Desert\"},"
                + "{\"name\":\"Reef\",\"url\":\"file:///reef.jpg\",\"category\":\"Sea\"}]}");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("wallpaper_config_url", config.toURI().toString()).commit();
        KKStoreTabHostActivity activity = Robolectric.buildActivity(KKStoreTabHostActivity.class, StoreTestSupport.storeIntent("WALLPAPER")).setup().get();
        StoreTestSupport.waitFor(() -> page(activity, 1) != null);
        // The wallpaper fragment's tab view is the latest-wallpapers view that holds the adapter.
        WallpaperLatestView wallpapers = (WallpaperLatestView) ((WallpaperFragment) page(activity, 1)).tabView;
        // The list is empty until the wallpaper config service has run.
        assertEquals(0, wallpapers.adapter.getCount());

        // the service the page asked for runs as Android runs it
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The page starts the wallpaper config service rather than the theme one.
        assertEquals(WpaperConfigService.class.getName(), request.getComponent().getClassName());
        Robolectric.buildService(WpaperConfigService.class, request).create().startCommand(0, 1);
        StoreTestSupport.waitFor(() -> wallpapers.adapter.getCount() == 2);
        // Item 0 is Reef followed by its category after two spaces, so the listing does not keep
        // file order.
        assertEquals("Reef  Sea", wallpapers.adapter.getItem(0));
    }

    @Test
    public void aThemesEntryDownloadedFromTheStoreIsListedInMyThemes() throws Exception {
        File zip = File.createTempFile("Neon", ".zip");
        // A minimal theme package: one theme.xml entry.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("theme.xml"));
            out.write("<theme/>".getBytes());
        }
        File config = ThemeConfigService.configFile(RuntimeEnvironment.getApplication(), "theme_config");
        // Replaces Neon's download URL in the stored config with the local zip's file URI, so the
        // download reads a real file.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("https://cdn.example/z/Neon.zip", zip.toURI().toString()));
        KKStoreTabHostActivity activity = Robolectric.buildActivity(KKStoreTabHostActivity.class, StoreTestSupport.storeIntent(null)).setup().get();
        StoreTestSupport.waitFor(() -> page(activity, 0) != null);
        ThemeStoreFragment themes = (ThemeStoreFragment) page(activity, 0);
        assertEquals("Neon", themes.latestView.themeList.get(1).name);
        // Building and clicking Neon's row starts the download screen, whose intent the shadow
        // records.
        themes.latestView.adapter.getView(1, null, null).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        // The download screen is built from that recorded intent and set up like a started
        // activity.
        ThemeDownloadActivity downloadScreen = Robolectric.buildActivity(ThemeDownloadActivity.class, download).setup().get();
        downloadScreen.findViewById(com.zalmerix.launcher.R.id.store_download_button).performClick();
        StoreTestSupport.waitFor(downloadScreen::isFinishing);

        ((RadioButton) activity.findViewById(2131362629)).performClick();
        StoreTestSupport.waitFor(() -> page(activity, 2) != null);
        // Holds the live theme data list, which the wait below rereads while the tab view fills
        // it.
        List mine = MineThemeTabView.getThemeDataList((MineThemeTabView) ((ThemeTabsFragment) page(activity, 2)).themeView);
        StoreTestSupport.waitFor(() -> mine.stream().anyMatch(theme -> ((ThemeInfo) theme).name.equals("Neon")));
        assertTrue(mine.stream().anyMatch(theme -> ((ThemeInfo) theme).name.equals("Neon")));
    }

    @Test
    public void namedTabOpensItsPageAndMineOpensIconPacks() throws Exception {
        KKStoreTabHostActivity wallpaper = Robolectric.buildActivity(KKStoreTabHostActivity.class, StoreTestSupport.storeIntent("WALLPAPER")).setup().get();
        // The "WALLPAPER" tab name opens page 1 and checks its radio button.
        assertEquals(1, wallpaper.pager.getCurrentItem());
        assertEquals(2131363395, wallpaper.tabGroup.getCheckedRadioButtonId());

        KKStoreTabHostActivity mine = Robolectric.buildActivity(KKStoreTabHostActivity.class, StoreTestSupport.storeIntent("MINE")).setup().get();
        StoreTestSupport.waitFor(() -> page(mine, 2) != null);
        assertEquals(2, mine.pager.getCurrentItem());
        // "MINE" opens page 2 with the tabs fragment's inner current page set to 1.
        assertEquals(1, ((ThemeTabsFragment) page(mine, 2)).currentPage);
    }

    @Test
    public void windowFocusIsBroadcastWithinTheApp() {
        KKStoreTabHostActivity activity = Robolectric.buildActivity(KKStoreTabHostActivity.class, StoreTestSupport.storeIntent(null)).setup().get();
        // Losing window focus sends a broadcast carrying the new state.
        activity.onWindowFocusChanged(false);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last sent broadcast is the focus one.
        Intent focus = sent.get(sent.size() - 1);
        assertEquals(activity.getPackageName() + "_ACTION_FOCUS_STATE", focus.getAction());
        assertEquals(false, focus.getBooleanExtra("has_focus", true));
        // The broadcast is limited to this app's own package.
        assertEquals(activity.getPackageName(), focus.getPackage());
    }
}
