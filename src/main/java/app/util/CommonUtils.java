/*
 * Static helpers: two save video wallpaper data to the default shared preferences, one writes a
 * bitmap to internal storage, and one returns the dialog theme.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class CommonUtils {
    public static void saveVideoWallpaperPath(Context context, String path) {
        // apply() writes to disk asynchronously, but later reads of the same preferences see the
        // new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("video_wallpaper_path", path).apply();
    }

    public static void saveVideoWallpaperName(Context context, String name) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("video_wallpaper_name", name).apply();
    }

    /** Writes the bitmap as a PNG in the app's files and returns its path (null on failure). */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The millisecond timestamp gives each call a new file name unless two calls fall in the
        // same millisecond.
        File file = new File(context.getFilesDir(), "frame_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /** The app's Material dialog theme. */
    public static int getDialogTheme(Context context) {
        return dialog.DialogStyles.getTheme(context);
    }
}
