/*
 * Decodes drawable resources and sets them as the system wallpaper. One bitmap can be decoded
 * ahead of time and reused.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;

/** Sets the launcher's built-in wallpapers; the one the guide may apply is decoded ahead. */
public final class BuiltInWallpapers {
    private static Resources sResources;
    private static int sPreparedId;
    private static Bitmap sPrepared;

    private BuiltInWallpapers() {
    }

    /** Keeps the resources the built-in wallpapers are read from. */
    public static void loadResources(Resources res) {
        sResources = res;
    }

    /** Decodes the built-in wallpaper "wallpaper_internal_1" ahead of applying it. */
    public static void prepareResources(Resources res) {
        int id = res.getIdentifier("wallpaper_internal_1", "drawable", "com.zalmerix.launcher");
        // getIdentifier returns 0 when the drawable is absent. An id that has already been decoded
        // is not decoded again.
        if (id != 0 && id != sPreparedId) {
            sPrepared = BitmapFactory.decodeResource(res, id);
            sPreparedId = id;
        }
    }

    public static void applyWallpaper(Context context, Resources res, int resId) {
        // The early bitmap is used only for its own id. Any other id is decoded from res, or from
        // the resources given to loadResources when res is null. The prepared bitmap stays
        // referenced after use.
        Bitmap bitmap = resId == sPreparedId && sPrepared != null ? sPrepared
                : BitmapFactory.decodeResource(res != null ? res : sResources, resId);
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException e) {
            Log.w("BuiltInWallpapers", "wallpaper not set", e);
        }
    }
}
