/*
 * Binds to the main looper whatever thread creates it, so runnables and messages sent to it run on
 * the UI thread.
 */
package views;

import android.os.Handler;
import android.os.Looper;

import com.welrovan.theme.store.MineWallpaperView;

/** The wallpaper view's main-thread handler: work done in the background comes back through it. */
public class WallpaperHandler extends Handler {
    public final MineWallpaperView view;

    public WallpaperHandler(MineWallpaperView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }
}
