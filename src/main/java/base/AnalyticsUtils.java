package base;

/**
 * Base of every live effect that EffectRenderer runs on the GL thread: the renderer creates it,
 * sizes it, asks for a frame and releases it.
 */
public abstract class AnalyticsUtils {
    /** Time of the first frame, in ms: effects animate by the time since then. */
    public long firstFrameTime;

    /** The configuration the effect was made from (may be null). */
    public app.effect.EffectConfig config;

    public void applyConfig(app.effect.EffectConfig config) {
        this.config = config;
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceChanged(int width, int height) {
    }

    /** One frame: effects draw in draw(). */
    public void onDrawFrame() {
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
