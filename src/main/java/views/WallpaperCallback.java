/*
 * A Runnable that calls update() on the given MineWallpaperView wherever it is posted.
 */
package views;

import com.welrovan.theme.store.MineWallpaperView;

/** Refreshes the wallpaper list once a wallpaper was set. */
public class WallpaperCallback implements Runnable {
    private final MineWallpaperView view;

    public WallpaperCallback(MineWallpaperView view, int kind) {
        this.view = view;
    }

    @Override
    public void run() {
        view.update();
    }
}
