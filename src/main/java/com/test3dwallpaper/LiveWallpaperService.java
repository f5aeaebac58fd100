/*
 * Returns a plain WallpaperService.Engine for each wallpaper instance, overriding no callbacks, so
 * it draws nothing itself.
 */
package com.test3dwallpaper;

import android.service.wallpaper.WallpaperService;

/** The 3D live wallpaper; its engine draws nothing beyond the system's default. */
public class LiveWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
