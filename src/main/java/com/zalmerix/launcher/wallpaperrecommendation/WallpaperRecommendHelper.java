/*
 * Keeps the 3D-wallpaper switch as one boolean in default shared preferences. saveWallpaper3d sets
 * it true, and isEnableWallpaper3D reads it, which gives false until it is first saved.
 */
package com.zalmerix.launcher.wallpaperrecommendation;

import android.content.Context;
import android.preference.PreferenceManager;

/** The theme's recommended wallpaper: a plain image or the theme's 3D wallpaper. */
public final class WallpaperRecommendHelper {
    static final String PREF_WALLPAPER_3D = "pref_wallpaper_3d_enabled";

    private WallpaperRecommendHelper() {
    }

    /** Makes the applied theme's 3D wallpaper the home screen's wallpaper. */
    public static void saveWallpaper3d(Context context) {
        // apply writes asynchronously, but the in-memory value is visible to isEnableWallpaper3D
        // at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_WALLPAPER_3D, true).apply();
    }

    public static boolean isEnableWallpaper3D(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_WALLPAPER_3D, false);
    }
}
