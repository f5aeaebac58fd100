/*
 * Sets a bitmap as the wallpaper through WallpaperManager, passing FLAG_SYSTEM so that the
 * lock-screen wallpaper is left alone.
 */
package com.zalmerix.launcher.compat;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

public final class WallpaperUtils {
    private WallpaperUtils() {}

    /** Sets the bitmap as the home-screen wallpaper only (API 24+). */
    public static void setBitmapCompat(WallpaperManager manager, Bitmap bitmap) throws IOException {
        // A null crop hint uses the whole bitmap, and true allows the new wallpaper to be backed
        // up.
        manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
    }
}
