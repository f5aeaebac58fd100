/*
 * Checks for a running service by class name, and stores the video wallpaper's choices in the
 * private "video_wallpaper" preferences file.
 */
package uiutil;

import android.app.ActivityManager;
import android.content.Context;

/** The video wallpaper: whether its service runs, and its stored video and settings. */
public final class VideoWallpaperUtils {
    private VideoWallpaperUtils() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. From Android 8.0 the system lists only
        // the caller's own services, so only this app's services can match.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) return true;
        }
        return false;
    }

    public static void saveVideoPath(Context context, String path) {
        // Mode 0 is MODE_PRIVATE. The path and the settings share this file, and each is written
        // asynchronously by apply().
        context.getSharedPreferences("video_wallpaper", 0).edit().putString("video_path", path).apply();
    }

    /** The video wallpaper's sound and scaling settings. */
    public static void saveVideoSetting(Context context, com.welrovan.theme.store.livewallpaper.videowallpaper.VideoSetting setting) {
        context.getSharedPreferences("video_wallpaper", 0).edit().putBoolean("video_sound", setting.sound).putBoolean("video_fit", setting.fit).apply();
    }
}
