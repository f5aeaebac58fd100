/*
 * Tests ToolboxActivity: the tiles it shows for each flavour, brand and preference, how each
 * tile's click starts its target or shows a gate, and how tile icons are drawn. start() waits for
 * TaskRunner's thread and then idles the main looper, because the tiles are built off the main
 * thread and posted back. titles() and tap() read the grid's laid-out children as TextViews, so
 * only tiles that are on screen count. Tests change static state (flavour flags, Build.BRAND, the
 * theme package), and restoreFlavour() puts it back after each test.
 */
package com.zalmerix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmerix.kidzone.KidZoneGuide;
import com.zalmerix.launcher.billing.Security;
import com.zalmerix.launcher.hideapp.HideAppsShowActivity;
import com.zalmerix.launcher.knowledge.HoroscopeKnowledgeActivity;
import com.zalmerix.launcher.locker.UnlockPatternActivity;
import com.zalmerix.launcher.theme.LauncherThemeUtil;
import com.welrovan.theme.ThemeDataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import core.TaskRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolboxActivityTest {
    private final String brand = Build.BRAND;

    @After
    public void restoreFlavour() {
        Utilities.IS_LOVE_LAUNCHER = true;
        Utilities.IS_ARIES_LAUNCHER = false;
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        LauncherThemeUtil.S_THEME_PKG = "";
    }

    private static ActivityController<ToolboxActivity> start() throws InterruptedException {
        ActivityController<ToolboxActivity> controller = Robolectric.buildActivity(ToolboxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolboxActivity.class)).setup();
        // the tiles are built on TaskRunner's thread: wait for it, then run what it posted
        CountDownLatch done = new CountDownLatch(1);
        // Queuing a countdown and waiting up to 10 s lets the tile-building work on TaskRunner
        // finish; the idle then runs what it posted to the main thread.
        TaskRunner.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static List<String> titles(ToolboxActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView grid = activity.mToolboxRecyclerView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static void tap(ToolboxActivity activity, String title) {
        RecyclerView grid = activity.mToolboxRecyclerView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i)).getText().toString().equals(title)) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        // The failure lists the visible titles, so a renamed or hidden tile is easy to see.
        throw new AssertionError("no tile " + title + " in " + titles(activity));
    }

    private static void becomePrime() {
        // Marks the purchase through Security, so prime-gated tiles open their targets directly.
        Security.setPruchased(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheTilesAndOpensKidZoneBehindThePrimeGate() throws Exception {
        ToolboxActivity activity = start().get();
        // The exact order for the default flavour without prime, with no brand-dependent tiles.
        assertEquals(List.of("Battery", "Apps manager", "Hide apps", "App usage", "Round corner", "DIY wallpaper",
                "Kid Zone", "3D wallpaper", "Page effect", "Feedback"), titles(activity));
        assertNotNull(((TextView) activity.mToolboxRecyclerView.getChildAt(0)).getCompoundDrawables()[1]);

        tap(activity, "Kid Zone");
        // Without prime, Kid Zone starts nothing and shows an offer dialog instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The dialog's positive button leads to the prime purchase screen.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.zalmerix.launcher.prime.PrimeProActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        becomePrime();
        tap(activity, "Kid Zone");
        Intent kidZone = shadowOf(activity).getNextStartedActivity();
        assertEquals(KidZoneGuide.class.getName(), kidZone.getComponent().getClassName());
        // The guide is started with exactly FLAG_ACTIVITY_NEW_TASK, and the tool box stays open.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, kidZone.getFlags());
        KidZoneGuide guide = Robolectric.buildActivity(KidZoneGuide.class, kidZone).setup().get();
        assertNotNull(guide.findViewById(R.id.kidzone_guide_enter));
        assertFalse(activity.isFinishing());
    }

    private static android.graphics.Bitmap icon(ToolboxActivity activity, String title) {
        // contentEquals matches a String against the CharSequence title.
        for (ShortcutInfo info : activity.mToolboxList) if (title.contentEquals(info.title)) return info.iconBitmap;
        throw new AssertionError(title);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tileIconsAreTintedWithoutIconShapeAndFramedByTheGalaxyTheme() throws Exception {
        android.graphics.Bitmap plain = icon(start().get(), "Battery");
        // Without an icon shape the centre has one tint and the corner is fully transparent:
        // alpha, the top byte, is 0.
        assertEquals(0xFF455A64, plain.getPixel(plain.getWidth() / 2, plain.getHeight() / 2));
        assertEquals(0, plain.getPixel(0, 0) >>> 24);

        settings.LauncherPrefs.setIconShapeString(RuntimeEnvironment.getApplication(), "circle");
        // Each start() builds a new activity and new icons, so changed preferences take effect.
        android.graphics.Bitmap shaped = icon(start().get(), "Battery");
        assertEquals(0xFF4CAF50, shaped.getPixel(shaped.getWidth() / 2, shaped.getHeight() / 2));

        // The shape is cleared before the theme is set, so only the theme changes the third icon:
        // its corner is an opaque frame and its centre the plain tint.
        settings.LauncherPrefs.setIconShapeString(RuntimeEnvironment.getApplication(), "");
        ThemeDataStore.setThemePackageName(RuntimeEnvironment.getApplication(), "com.zalmerix.launcher.galaxy_star");
        android.graphics.Bitmap framed = icon(start().get(), "Battery");
        assertEquals(0xFF1A237E, framed.getPixel(0, 0));
        assertEquals(0xFF455A64, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));
    }

    @Test
    public void ariesFlavourOpensHoroscopeKnowledge() throws Exception {
        Utilities.IS_LOVE_LAUNCHER = false;
        Utilities.IS_ARIES_LAUNCHER = true;
        ToolboxActivity activity = start().get();
        assertTrue(titles(activity).contains("Horoscope"));
        tap(activity, "Horoscope");
        Intent horoscope = shadowOf(activity).getNextStartedActivity();
        assertEquals(HoroscopeKnowledgeActivity.class.getName(), horoscope.getComponent().getClassName());
        // A non-null binding shows the horoscope screen inflated its layout from the intent the
        // tile started.
        assertNotNull(Robolectric.buildActivity(HoroscopeKnowledgeActivity.class, horoscope).setup().get().binding);
    }

    @Test
    public void pageEffectFinishesWithResultOnlyOutsideLandscape() throws Exception {
        becomePrime();
        ToolboxActivity activity = start().get();
        // The orientation is changed on the live configuration without recreating the activity, so
        // the same instance handles both taps.
        activity.getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
        tap(activity, "Page effect");
        assertFalse(activity.isFinishing());
        // In landscape, Page effect only shows a toast and keeps the tool box open.
        assertEquals("Page effects are not supported in landscape", ShadowToast.getTextOfLatestToast());

        activity.getResources().getConfiguration().orientation = Configuration.ORIENTATION_PORTRAIT;
        tap(activity, "Page effect");
        assertTrue(activity.isFinishing());
        // In portrait, the tile finishes with RESULT_OK, the result the launcher turns into its
        // effect panel.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void hiddenAppsAskForThePatternWhenTheLockIsOn() throws Exception {
        becomePrime();
        // A stored pattern together with the lock flag makes Hide apps ask for the pattern first.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_common_change_unlock_pattern", "1235")
                .putBoolean("pref_common_lock_hidden_app", true).commit();
        ActivityController<ToolboxActivity> controller = start();
        ToolboxActivity activity = controller.get();
        tap(activity, "Hide apps");
        // The pattern screen is started for a result, and the grid stays visible until it answers.
        Intent unlock = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UnlockPatternActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.mToolboxRecyclerView.getVisibility());

        shadowOf(activity).receiveResult(unlock, Activity.RESULT_OK, null);
        // After an OK result the grid is hidden while the hidden-apps screen opens.
        assertEquals(View.INVISIBLE, activity.mToolboxRecyclerView.getVisibility());
        assertEquals(HideAppsShowActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Coming back through pause and resume shows the grid again and leaves isHideAppsShow
        // false.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.mToolboxRecyclerView.getVisibility());
        assertFalse(HideAppsShowActivity.isHideAppsShow);
    }

    @Test
    public void hiddenAppsTileLeavesWithItsPreference() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_hide_hide_apps_icon", true).commit();
        assertFalse(titles(start().get()).contains("Hide apps"));
    }

    @Test
    public void appTwinFollowsTheBrand() throws Exception {
        // BRAND is a static final field, so it is set by reflection; the App twin tile and its
        // target depend on it.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "vivo");
        ToolboxActivity activity = start().get();
        tap(activity, "App twin");
        assertEquals("com.vivo.doubleinstance.DoubleInstanceSettingsPreferenceActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ungatedTilesStartWhatTheirHostNames() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        ToolboxActivity activity = start().get();
        // no activity answers the Xiaomi component here: the generic settings page is used
        tap(activity, "Apps manager");
        Intent apps = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS", apps.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, apps.getFlags());

        tap(activity, "Round corner");
        assertEquals(rounded.corners.roundcorner.MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Opening Round corner also writes false to both of these preferences.
        assertFalse(prefs.getBoolean("pref_is_first", true));
        assertFalse(prefs.getBoolean("pref_need_guard", true));

        tap(activity, "3D wallpaper");
        assertEquals(com.test3dwallpaper.store.wallpaper3dStoreMain.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The 3D store is opened with its static isPrimeUser left false, because this user is not
        // prime.
        assertFalse(com.test3dwallpaper.store.wallpaper3dStoreMain.isPrimeUser);

        tap(activity, "Feedback");
        assertEquals(com.example.feedback_client.MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherSchemesAreIgnored() throws Exception {
        ToolboxActivity activity = start().get();
        // A tile whose tag carries an intent with another scheme is handed to onClick directly.
        ShortcutInfo foreign = new ShortcutInfo();
        foreign.intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("other.app://kid_zone"));
        View tile = new View(activity);
        tile.setTag(foreign);
        activity.onClick(tile);
        // Nothing is started and the activity stays open, so other schemes are ignored.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
