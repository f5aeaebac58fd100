/*
 * Stands in for an obfuscated outlined helper of the ads SDK namespace that no published version
 * has; the theme receiver calls it for the system wallpaper's id (API 24).
 */
package com.google.android.gms.internal.ads;

import android.app.WallpaperManager;

public final class g {
    private g() {
    }

    public static int b(WallpaperManager wallpaperManager) {
        return wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
    }
}
