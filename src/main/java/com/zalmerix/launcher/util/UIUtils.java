/*
 * Keeps one shared wallpaper palette. setWallpaperPalette computes it, reusing the bitmap kept in
 * WallpaperDataCache, and getWallpaperPalette returns the last result.
 */
package com.zalmerix.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

import com.zalmerix.launcher.Utilities;

import cache.WallpaperDataCache;

/** The wallpaper's palette, read from the (cached) wallpaper bitmap. */
public final class UIUtils {
    private static Palette sWallpaperPalette;

    private UIUtils() {
    }

    public static void setWallpaperPalette(Context context) {
        // The cache is tried first, so the bitmap is only built when no cached one exists.
        Bitmap wallpaper = WallpaperDataCache.entries.get("wallpaper");
        if (wallpaper == null) {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            // With no wallpaper drawable, the earlier palette stays as it was.
            if (drawable == null) return;
            wallpaper = Utilities.createIconBitmap(drawable, context);
            WallpaperDataCache.entries.put("wallpaper", wallpaper);
        }
        // generate runs synchronously on the calling thread.
        sWallpaperPalette = Palette.from(wallpaper).generate();
    }

    /**
     * Null until setWallpaperPalette has once got as far as generating.
     */
    public static Palette getWallpaperPalette() {
        return sWallpaperPalette;
    }
}
