/*
 * A process singleton caching the system wallpaper's colours, read at creation and again on each
 * notifyColorsChanged; getPrimaryColor serves the cached value.
 */
package colors;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;

/** The system wallpaper's main colours, read again when they change. */
public final class WallpaperColorManager {
    private static WallpaperColorManager sInstance;
    private final Context mContext;
    private WallpaperColors mColors;

    private WallpaperColorManager(Context context) {
        // Holding the application context keeps the static instance from keeping an Activity
        // alive.
        mContext = context.getApplicationContext();
        notifyColorsChanged();
    }

    public static synchronized WallpaperColorManager getInstance(Context context) {
        // A new instance replaces the old one whenever the application context differs.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new WallpaperColorManager(context);
        }
        return sInstance;
    }

    public void notifyColorsChanged() {
        // getWallpaperColors exists from API 27 and can return null, which getPrimaryColor covers
        // with the fallback.
        mColors = WallpaperManager.getInstance(mContext).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
    }

    /** The wallpaper's primary colour, or the fallback when the system gives none. */
    public int getPrimaryColor(int fallback) {
        return mColors == null ? fallback : mColors.getPrimaryColor().toArgb();
    }
}
