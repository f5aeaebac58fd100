/*
 * Draws the system wallpaper a quarter wider than this view and shifts it left by the scroll
 * progress. The drawable is fetched in onDraw when state.needRefresh is set, then reused until the
 * flag is set again.
 */
package com.zalmerix.launcher.views;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The theme's 3D wallpaper behind the home screen: the wallpaper drawn wider than the screen
 * and shifted with the workspace's scroll, so it moves slower than the pages (parallax).
 */
public class Wallpaper3dHost extends View {
    public static final class State {
        /** The wallpaper changed: read it again before the next frame. */
        public boolean needRefresh = true;
        /**
         * Values outside 0..1 shift the image far enough to leave part of the view uncovered.
         */
        public float scrollProgress;
    }

    public final State state = new State();
    private Drawable mWallpaper;

    public Wallpaper3dHost(Context context) {
        super(context);
    }

    /** Follows the workspace: 0 on the first page, 1 on the last. */
    public void setScrollProgress(float progress) {
        state.scrollProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state.needRefresh) {
            // Read at draw time on the drawing thread, not when the flag is set.
            mWallpaper = WallpaperManager.getInstance(getContext()).getDrawable();
            state.needRefresh = false;
        }
        // Without a wallpaper drawable, nothing is drawn.
        if (mWallpaper == null) return;
        int extra = getWidth() / 4;
        // For example, width 1080 gives extra 270, and progress 0.5 gives bounds -135..1215; over
        // the whole scroll the image moves 270 px.
        int left = -(int) (extra * state.scrollProgress);
        mWallpaper.setBounds(left, 0, left + getWidth() + extra, getHeight());
        mWallpaper.draw(canvas);
    }
}
