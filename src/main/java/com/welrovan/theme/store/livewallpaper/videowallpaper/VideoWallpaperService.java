/*
 * Gives each wallpaper instance a base Engine, which draws nothing of its own on the surface.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.service.wallpaper.WallpaperService;

/** The video live wallpaper. */
public class VideoWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
