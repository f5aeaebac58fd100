/*
 * A static name-to-bitmap map shared across the process; the private constructor keeps the class
 * from being instantiated.
 */
package cache;

import android.graphics.Bitmap;

import java.util.HashMap;

/** Bitmaps made from the current wallpaper, by name; cleared when the wallpaper changes. */
public final class WallpaperDataCache {
    public static final HashMap<String, Bitmap> entries = new HashMap<>();

    private WallpaperDataCache() {
    }
}
