/*
 * Base class of GL effects: lifecycle hooks default to no-ops, onSurfaceChanged stores the size,
 * and the first drawn frame sets the animation clock. onDrawFrame stamps that time and then calls
 * draw, so subclasses override draw; elapsed returns 0 until a frame runs.
 */
package base;

import android.graphics.Color;
import android.opengl.GLES20;

/**
 * Base of every live effect that EffectRenderer runs on the GL thread: the renderer creates it,
 * sizes it, asks for a frame and releases it.
 */
public abstract class LiveEffect {
    /** Time of the first frame, in ms: effects animate by the time since then. */
    public long firstFrameTime;

    /** The configuration the effect was made from (may be null). */
    public app.effect.EffectConfig config;

    public void applyConfig(app.effect.EffectConfig config) {
        this.config = config;
    }

    public void onSurfaceCreated() {
    }

    /** Surface size, for the effects that keep the base onSurfaceChanged. */
    public int width;
    public int height;

    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Fills a rectangle of the surface (y from the top) with one colour. */
    public void fillRect(float x, float y, float w, float h, int argb) {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        // GL's scissor origin is the bottom left, so y from the top becomes height - y - h: on a
        // 1000 px surface, y 100 and h 50 give 850.
        GLES20.glScissor((int) x, (int) (height - y - h), (int) w, (int) h);
        GLES20.glClearColor(Color.red(argb) / 255f, Color.green(argb) / 255f, Color.blue(argb) / 255f, Color.alpha(argb) / 255f);
        // Clearing under the scissor paints only the rectangle, and disabling the scissor
        // afterwards lets later clears cover the whole surface.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    /** One frame: effects draw in draw(). */
    public void onDrawFrame() {
        // Zero means not started, so the clock begins at the first frame rather than at creation.
        if (firstFrameTime == 0) firstFrameTime = System.currentTimeMillis();
        draw();
    }

    public void draw() {
    }

    public void release() {
    }

    public void onWallpaperChanged() {
    }

    /** Milliseconds since the first frame. */
    public long elapsed() {
        return firstFrameTime == 0 ? 0 : System.currentTimeMillis() - firstFrameTime;
    }
}
