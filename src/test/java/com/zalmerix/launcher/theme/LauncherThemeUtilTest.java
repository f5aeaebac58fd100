/*
 * Tests the theme package lookup and the bitmap steps that put app icons onto a theme's back
 * plate. NATIVE graphics mode makes Robolectric draw real pixels, which the getPixel checks need.
 */
package com.zalmerix.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.preference.PreferenceManager;

import com.welrovan.theme.ThemeDataStore;
import com.zalmerix.launcher.IconCache;
import com.zalmerix.launcher.icon.IconShapeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherThemeUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap solid(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void theFlavourDefaultIsStoredWhereItIsReadAndAStoredThemeReplacesTheCache() {
        // The static is reset so the lookup cannot answer from a value an earlier test left in it.
        LauncherThemeUtil.S_THEME_PKG = "";
        assertEquals("com.zalmerix.launcher.love_color", LauncherThemeUtil.getThemePackageName(context, false));
        // The first lookup also writes the default it returns under pref_theme_package_name.
        assertEquals("com.zalmerix.launcher.love_color", PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_theme_package_name", null));
        ThemeDataStore.setThemePackageName(context, "com.zalmerix.launcher.love_simple");
        // A theme stored through ThemeDataStore is seen by the next lookup, even after the first
        // lookup has run.
        assertEquals("com.zalmerix.launcher.love_simple", LauncherThemeUtil.getThemePackageName(context, false));
    }

    @Test
    public void loveThemesHaveTheirFolderBackgroundsAndShineHasNone() throws Exception {
        ThemeDataStore.setThemePackageName(context, "com.zalmerix.launcher.love_biz");
        assertNotNull(new LauncherThemeUtil(true).getFolderIconBackground(context));
        ThemeDataStore.setThemePackageName(context, "com.zalmerix.launcher.love_shine");
        assertNull(new LauncherThemeUtil(true).getFolderIconBackground(context));
    }

    @Test
    public void aLoveThemeSetsIconsOnItsBackPlate() {
        IconCache cache = new IconCache(context);
        cache.setThemePackage("com.zalmerix.launcher.love_lux");
        Bitmap icon = solid(48, Color.BLUE);
        Bitmap themed = cache.attachBelowUponBitmapDrawable(icon, null);
        // the icon, scaled by the appfilter's 0.8, leaves the plate's rim showing
        assertEquals(0xFFFFB300, themed.getPixel(24, 2));
        // At 0.8 the 48 px icon spans about 38.4 px, so the centre pixel is icon blue while row 2,
        // inside the remaining margin of about 4.8 px a side, shows the plate.
        assertEquals(Color.BLUE, themed.getPixel(24, 24));
    }

    @Test
    public void maskBitmapShowsTheIconOnlyThroughThePlatesHole() {
        Bitmap back = solid(48, Color.WHITE);
        Paint clear = new Paint();
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clearing the square from (12, 12) to (36, 36) cuts a 24 × 24 transparent hole in the
        // opaque white plate.
        new Canvas(back).drawRect(12, 12, 36, 36, clear);
        Bitmap masked = LauncherThemeUtil.maskBitmap(solid(48, Color.RED), back, null);
        // The icon shows where the plate is transparent; where the plate is opaque, at (2, 2), the
        // result has alpha 0.
        assertEquals(Color.RED, masked.getPixel(24, 24));
        assertEquals(0, Color.alpha(masked.getPixel(2, 2)));
    }

    @Test
    public void withoutABackPlateMergeBitmapKeepsTheIcon() {
        Bitmap icon = solid(48, Color.RED);
        // With a null first argument the very same icon object comes back, not a copy.
        assertSame(icon, LauncherThemeUtil.mergeBitmap(null, icon, solid(48, Color.BLUE), null, new IconShapeHelper(), 1f, false));
    }
}
