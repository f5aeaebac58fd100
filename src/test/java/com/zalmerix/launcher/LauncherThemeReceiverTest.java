/*
 * Sends each action of the launcher's theme receiver to a started Launcher and checks the
 * preferences, pages, live views, toasts, started activities and broadcasts that follow. send()
 * restricts the broadcast to the launcher's own package and idles the main looper, so the receiver
 * and anything it posted have run before the assertions. Tests that switch the static flavour
 * flags in Utilities restore them in a finally block, since later code in the same process reads
 * those statics. The page helper reads a workspace child's GalaxyPage to check the style a theme
 * applied.
 */
package com.zalmerix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.view.View;

import com.lib.liveeffect.LiveEffectSurfaceView;
import com.zalmerix.launcher.galaxy.GalaxyPage;
import com.zalmerix.launcher.theme.LauncherThemeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import storage.StoragePaths;

/** Each action of the theme receiver, sent as its sender sends it, to a running Launcher. */
@RunWith(RobolectricTestRunner.class)
public class LauncherThemeReceiverTest {
    private static void send(Launcher launcher, Intent intent) {
        // setPackage makes the broadcast reach only this app's receivers, as the theme sender
        // addresses it.
        launcher.sendBroadcast(intent.setPackage(launcher.getPackageName()));
        // Broadcast delivery and the receiver's posted work both run on the main looper, so this
        // idle completes them.
        ShadowLooper.idleMainLooper();
    }

    private static SharedPreferences prefs(Launcher launcher) {
        // The default preferences, where the receiver stores most theme settings.
        return PreferenceManager.getDefaultSharedPreferences(launcher);
    }

    private static GalaxyPage page(Launcher launcher, int index) {
        // Assumes every workspace child is a CellLayout; any other page type would throw here.
        return ((CellLayout) launcher.getWorkspace().getChildAt(index)).getGalaxyPage();
    }

    @Test
    public void applyThemeStoresItSetsItsPathAndEffectAndTellsTheApp() {
        Launcher launcher = LauncherTest.start();
        // The empty file name extra is sent just as the sender sends it for a packaged theme.
        send(launcher, new Intent("com.zalmerix.launcher.ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", "com.zalmerix.launcher.love_biz")
                .putExtra("EXTRA_THEME_NAME", "Business").putExtra("EXTRA_THEME_FILE_NAME", "")
                .putExtra("EXTRA_THEME_ICONSHAPE", "circle").putExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", true));

        assertEquals("com.zalmerix.launcher.love_biz", LauncherThemeUtil.getThemePackageName(launcher, false));
        assertEquals("Business", prefs(launcher).getString("pref_theme_app_name", null));
        assertEquals("circle", prefs(launcher).getString("pref_icon_shape", null));
        assertTrue(prefs(launcher).getBoolean("icon_shape_fill_all", false));
        assertTrue(prefs(launcher).getBoolean("pref_had_change_theme", false));
        // Applying this theme also sets side settings the caller never sent: the folder preview
        // style, the live effect and its leaf variant, and the galaxy page style.
        assertEquals("Square", prefs(launcher).getString("pref_folder_preview", null));
        assertEquals("leaves", prefs.LiveEffectPrefs.getLiveEffectName(launcher));
        assertEquals("dandelion2", prefs(launcher).getString("pref_leaves_live_effect_name", null));
        assertEquals("biz", page(launcher, 0).getThemeStyle());
        // Page 1's galaxy page holds 8 stars after the theme is applied.
        assertEquals(8, page(launcher, 1).allStar.size());
        // Either flag is accepted, since the launcher either changes the theme before recreating
        // or marks itself for restart.
        assertTrue(Launcher.mNeedChangeThemeBeforeRecreate || Boolean.TRUE.equals(Launcher.mNeedRestart));
        // Scans every broadcast the app sent, because the finish broadcast is one among others; |=
        // keeps any match.
        boolean finished = false;
        for (Intent sent : shadowOf(launcher.getApplication()).getBroadcastIntents()) {
            finished |= (launcher.getPackageName() + "_THEME_APPLY_FINISH_ACTION").equals(sent.getAction());
        }
        assertTrue(finished);
    }

    @Test
    public void loveThemeStartsThePickedLeafFlareAndHongbaoEffectsOnTheLiveViews() throws InterruptedException {
        Launcher launcher = LauncherTest.start();
        // Preselects the effects the theme should start, before applying it.
        prefs(launcher).edit().putString("pref_direct_effect", "leaves1").putString("pref_windy_effect", "lotus_lamp")
                .putString("pref_scattered_effect", "star").commit();
        send(launcher, new Intent("com.zalmerix.launcher.ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", "com.zalmerix.launcher.love_biz"));
        // the leaf factory's two types, then the lamp with its lights, from their drawables
        app.effect.particle.ParticleRenderer leaves = LauncherTestAccess.drawLiveEffect(launcher, 0);
        app.effect.particle.ParticleRenderer lamp = LauncherTestAccess.drawLiveEffect(launcher, 1);
        // Index 0 holds the leaf effect with 12 particles and two textures, and index 1 the lamp
        // with 8 particles; the lamp's second texture is 24 px wide.
        assertEquals(12, leaves.particles.size());
        assertEquals(2, leaves.textureIds.length);
        assertEquals(8, lamp.particles.size());
        assertEquals(24, lamp.textureWidths[1]);
        app.effect.particle.Particle leaf = leaves.particles.get(0);
        float y = leaf.posY;
        // The 50 ms sleep puts real time between the two frames; the same particle object must
        // then have a smaller posY.
        Thread.sleep(50);
        LauncherTestAccess.drawLiveEffect(launcher, 0);
        assertTrue(leaf.posY < y);

        // the flare's stars, on the 2D view only, come in one after another, each shining at a spot, then at another
        LiveEffectSurfaceView flares = launcher.getLiveEffectSurfaceView();
        // Only the 2D surface view carries the flare; its first flare is the "star" chosen above.
        assertEquals("star", flares.flares.get(0).name);
        // The view is laid out to the full size first, since a view that was never laid out has no
        // size to draw stars in.
        flares.layout(0, 0, 1080, 1920);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        flares.draw(canvas);
        int shown = flares.lights.size();
        PointF spot = flares.lights.get(0);
        // Moving startTime back 1600 ms has the same effect as waiting that long, so the next draw
        // adds lights and moves the first one without sleeping.
        flares.startTime -= 1600;
        flares.draw(canvas);
        assertTrue(flares.lights.size() > shown);
        assertNotEquals(spot, flares.lights.get(0));
    }

    @Test
    public void accentFollowsTheZodiacThemeOnTheAriesFlavourOnly() {
        Launcher launcher = LauncherTest.start();
        Intent accent = new Intent("com.zalmerix.launcher.ACTION_UPDATE_ACCENT").putExtra("EXTRA_THEME_PKG", "com.zalmerix.launcher.xz_leo");
        send(launcher, accent);
        // On the default flavour the accent action stores nothing, even with a theme package.
        assertNull(prefs(launcher).getString("pref_accent_color", null));

        // The flavour statics are process-wide, so they are flipped inside try and restored in
        // finally even if a send throws.
        Utilities.IS_LOVE_LAUNCHER = false;
        Utilities.IS_ARIES_LAUNCHER = true;
        try {
            send(launcher, accent);
            // neither action needs the package extra
            send(launcher, new Intent("com.zalmerix.launcher.ACTION_UPDATE_ACCENT"));
            send(launcher, new Intent("com.zalmerix.launcher.ACTION_APPLY_THEME"));
        } finally {
            Utilities.IS_LOVE_LAUNCHER = true;
            Utilities.IS_ARIES_LAUNCHER = false;
        }
        // The accent is stored as the string index "4", and the theme colour becomes
        // zodiac_widget_colors[4].
        assertEquals("4", prefs(launcher).getString("pref_accent_color", null));
        assertEquals(launcher.getResources().getIntArray(R.array.zodiac_widget_colors)[4], theme.ThemeColors.getThemeColor());
    }

    @Test
    public void liveStickerShowsTheDiyStickersAndAWallpaperChangeRemovesThem() throws Exception {
        Launcher launcher = LauncherTest.start();
        // The sticker image file is named "heart" to match the sticker name in the JSON below.
        File images = new File(StoragePaths.stickerImageDir);
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, "heart"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File json = new File(launcher.getFilesDir(), "diy.json");
        // One live sticker at 10,20, sized 100x200; the receiver reads this file through the path
        // given in the extra.
        Files.write(json.toPath(), ("{\"imgPath\":\"x\",\"stickers\":[{\"isLiveSticker\":true,\"name\":\"heart\","
                + "\"position_x\":10,\"position_y\":20,\"contentWidth\":100,\"contentHeight\":200}]}").getBytes(StandardCharsets.UTF_8));
        // Both the action and the extra key are prefixed with the app's package name.
        send(launcher, new Intent(launcher.getPackageName() + ".action_apply_live_sticker_wallpaper")
                .putExtra(launcher.getPackageName() + ".action_diy_wallpaper_jsonpath", json.getPath()));
        // Polls for up to 50 × 20 ms = 1 s, because the sticker view is not ready straight after
        // the broadcast; the idle runs what was posted in between.
        for (int i = 0; i < 50 && Launcher.getLiveStickerView(launcher) == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(Launcher.getLiveStickerView(launcher));
        assertEquals(1, Launcher.getLiveStickerView(launcher).stickers.size());
        // The sticker view must be attached directly to the launcher's root view.
        assertSame(launcher.mLauncherRootView, Launcher.getLiveStickerView(launcher).getParent());

        // Runs main-looper work scheduled up to 2 s ahead before the wallpaper change is sent.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        send(launcher, new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        assertNull(Launcher.getLiveStickerView(launcher).getParent());
        // A wallpaper change detaches the sticker view and clears the stored sticker path to an
        // empty string instead of deleting the key.
        assertEquals("", launcher.getSharedPreferences("diy_wallpaper_pref", 0).getString("diy_live_sticker_path", null));
        assertTrue(Launcher.hasChangedWallpaper);
    }

    @Test
    public void addFunctionShortcutPutsItOnTheChosenCellAndNothingRemovesTheEmptyPage() {
        Launcher launcher = LauncherTest.start();
        // The target cell is passed through FunctionSelectActivity's static fields, which must be
        // set before the broadcast.
        FunctionSelectActivity.mScreenId = 0;
        FunctionSelectActivity.mCellX = 2;
        FunctionSelectActivity.mCellY = 3;
        // The action and the extra key share the same string, "intent_add_shoutcut", spelled as it
        // stands.
        send(launcher, new Intent("intent_add_shoutcut").putExtra("intent_add_shoutcut", "Tool box"));
        CellLayout home = (CellLayout) launcher.getWorkspace().getChildAt(0);
        assertTrue(home.isOccupied(2, 3));
        // The first favourite shortcut stored by the provider is the one just added.
        ShortcutInfo added = LauncherProvider.loadFavoritedShortcut(launcher).get(0);
        assertEquals("Tool box", added.title.toString());
        // The shortcut's data URI is the package name followed by "://toolbox".
        assertEquals(launcher.getPackageName() + "://toolbox", added.intent.getDataString());

        // Start has two pages, and page 0 now holds the shortcut; "Nothing add" adds no item but
        // removes the empty second page, leaving one.
        send(launcher, new Intent("intent_add_shoutcut").putExtra("intent_add_shoutcut", "Nothing add"));
        assertEquals(1, launcher.getWorkspace().getChildCount());
    }

    @Test
    public void kidZoneStartAndFinishAreRecordedAndFinishShowsTheHomeScreen() {
        Launcher launcher = LauncherTest.start();
        send(launcher, new Intent("com.zalmerix.launcher.ACTION_KIDZONE_ACTIVITY"));
        // Starting the kid zone records a true flag in the launcher's preferences.
        assertTrue(launcher.getSharedPrefs().getBoolean("com.zalmerix.launcher.KID_ACTIVITY", false));
        // The drag layer is hidden first, so the VISIBLE check below proves that finishing the kid
        // zone shows it again.
        launcher.mDragLayer.setVisibility(View.INVISIBLE);
        send(launcher, new Intent("com.zalmerix.launcher.ACTION_KIDZONE_FINISH"));
        // The default of true makes the check fail unless finishing wrote false.
        assertFalse(launcher.getSharedPrefs().getBoolean("com.zalmerix.launcher.KID_ACTIVITY", true));
        assertEquals(View.VISIBLE, launcher.mDragLayer.getVisibility());
    }

    @Test
    public void changeWallpaperPageIsAddedOnceThenScrolledTo() {
        Launcher launcher = LauncherTest.start();
        send(launcher, new Intent("uri_change_wallpaper"));
        Workspace workspace = launcher.getWorkspace();
        // The first request adds a third page and scrolls to it, at index 2.
        assertEquals(3, workspace.getChildCount());
        assertEquals(2, workspace.getCurrentPage());
        // Moving away first shows that the second request scrolls back without adding another
        // page.
        workspace.setCurrentPage(0);
        send(launcher, new Intent("uri_change_wallpaper"));
        assertEquals(3, workspace.getChildCount());
        assertEquals(2, workspace.getCurrentPage());
    }

    @Test
    public void smallerActionsHaveTheirEffect() {
        Launcher launcher = LauncherTest.start();
        send(launcher, new Intent("com.zalmerix.launcher.CHANGE_WALLPAPER_FAILED_NETWORK"));
        assertEquals(launcher.getString(R.string.add_wallpaper_failed_network_tip), ShadowToast.getTextOfLatestToast());
        send(launcher, new Intent("com.zalmerix.launcher.user_got_prime_ACTION"));
        assertEquals(View.GONE, launcher.mPrimeTips.getVisibility());
        // The unread count is read from preferences when the unread broadcast arrives, so it is
        // stored before the send.
        launcher.getSharedPrefs().edit().putInt("gmail_unread_count", 3).commit();
        send(launcher, new Intent("com.zalmerix.launcher.ACTION_UNREAD_UPDATE_APP"));
        assertEquals(3, Launcher.getUnreadHelper(launcher).gmailUnread);
        send(launcher, new Intent(launcher.getPackageName() + "_ACTION_FOCUS_STATE").putExtra("has_focus", true));
        // has_focus true stops the 2D live effect view.
        assertFalse(launcher.getLiveEffectSurfaceView().running);
        send(launcher, new Intent("open_wallpaper3d"));
        assertEquals("com.test3dwallpaper.store.wallpaper3dStoreMain",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // A known effect name opens the effect container with that name, and any other name opens
        // a chooser.
        send(launcher, new Intent("goto_effect_container_view_ACTION").putExtra("effect_name", "pendulums"));
        Intent effect = shadowOf(launcher).getNextStartedActivity();
        assertEquals("pendulums", effect.getStringExtra("extra_picture_effect_name"));
        send(launcher, new Intent("goto_effect_container_view_ACTION").putExtra("effect_name", "other"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
        // A locale change kills the app's own process; ShadowProcess records the kill instead of
        // ending the test run.
        send(launcher, new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
