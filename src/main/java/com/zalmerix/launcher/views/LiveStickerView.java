/*
 * Draws sticker bitmaps, each mapped from the size it was edited at to this view's size. While
 * running, onDraw schedules itself for every frame and shifts live stickers by one shared sine
 * offset. onPause stops both, and onResume restarts them. Callers fill the stickers list and
 * invalidate.
 */
package com.zalmerix.launcher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

/**
 * The stickers of a DIY wallpaper over the home screen, placed as they were edited (position
 * relative to the edited content's size, rotation, scale, flips); live stickers bob gently
 * while the view runs.
 */
public class LiveStickerView extends View {
    public static final class Sticker {
        public Bitmap bitmap;
        public boolean live;
        /**
         * x and y are the sticker's centre in the edited content's pixels; scale 1 is the bitmap's
         * own size.
         */
        public float x, y, rotation, scale = 1f;
        public boolean flipHorizontal, flipVertical;
        /**
         * 0 on either axis means no scaling on that axis.
         */
        public int contentWidth, contentHeight;
    }

    public final ArrayList<Sticker> stickers = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning = true;
    /**
     * Shared time origin, so all live stickers move in step.
     */
    private final long mStart = System.currentTimeMillis();

    public LiveStickerView(Context context) {
        super(context);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void onPause() {
        mRunning = false;
    }

    public void onResume() {
        mRunning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Amplitude 8 px with a period of about 2.5 s; for example, 628 ms in gives sin(1.57)·8 ≈
        // 8 px down.
        float bob = (float) Math.sin((System.currentTimeMillis() - mStart) / 400.0) * 8;
        for (Sticker s : stickers) {
            if (s.bitmap == null) continue;
            // For example, x 270 edited on 540-wide content, shown in a 1080-wide view, lands at
            // 540.
            float sx = s.contentWidth > 0 ? getWidth() / (float) s.contentWidth : 1f;
            float sy = s.contentHeight > 0 ? getHeight() / (float) s.contentHeight : 1f;
            canvas.save();
            // Translating to the centre first makes the rotation and scale below turn about the
            // sticker's centre. Paused live stickers rest at offset 0.
            canvas.translate(s.x * sx, s.y * sy + (s.live && mRunning ? bob : 0));
            canvas.rotate(s.rotation);
            // A negative scale mirrors the sticker about its centre.
            canvas.scale(s.scale * (s.flipHorizontal ? -1 : 1), s.scale * (s.flipVertical ? -1 : 1));
            canvas.drawBitmap(s.bitmap, -s.bitmap.getWidth() / 2f, -s.bitmap.getHeight() / 2f, mPaint);
            canvas.restore();
        }
        // Schedules the next frame only while running. After onPause this frame is the last, and
        // onResume's invalidate restarts the loop.
        if (mRunning) postInvalidateOnAnimation();
    }
}
