/*
 * A Drawable that paints a moving white gradient band over its bounds. start records the start
 * time and schedules animationTick, and each draw places the band from the current progress.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.os.SystemClock;

import app.launcher.ui.ActionRunnable;

/** A light band sweeping once across the bounds in duration ms (ActionRunnable kind 10 ticks it). */
public class ShimmerDrawable extends android.graphics.drawable.Drawable {
    public long startTime;
    public long duration = 1000;
    public float progress;
    public boolean running;
    public final Runnable animationTick = new ActionRunnable(this, 10);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void start() {
        startTime = SystemClock.uptimeMillis();
        running = true;
        // Scheduled at the current uptime, so the first tick runs as soon as possible.
        scheduleSelf(animationTick, startTime);
    }

    @Override
    public void draw(Canvas canvas) {
        // The band starts at left + (2p - 0.5) x width and is half a width wide. At p 0 it lies
        // wholly left of the bounds, at p 1 wholly right, and at p 0.5 it spans the right half.
        float width = getBounds().width(), x = getBounds().left + (2 * progress - 0.5f) * width;
        // Transparent ends with CLAMP leave everything outside the band unpainted.
        paint.setShader(new LinearGradient(x, 0, x + width / 2, 0, new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the band is partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
