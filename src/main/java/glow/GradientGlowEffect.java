/*
 * Draws a stroked path around the canvas edge whose colour and opacity come from the time. The
 * no-argument draw computes currentColor and glowAlpha for the frame, and draw(Canvas) must run
 * after it to stroke the edge with them.
 */
package glow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.Interpolator;

import base.LiveEffect;

/**
 * A blurred glow along the screen edge that fades in and out once per duration, cycling through
 * gradientColors pairs (the colour moves from the pair's first to its second entry).
 */
public class GradientGlowEffect extends LiveEffect {
    public int duration;
    public int segmentCount;
    public float intensity;
    public Context context;
    public Paint blurPaint;
    public Path path;
    public int[][] gradientColors;
    public Interpolator interpolator;

    /** State of the last frame. */
    public int currentColor;
    public float glowAlpha;

    @Override
    public void draw() {
        long time = elapsed();
        // duration must be positive. For example, with duration 2000, three pairs and time 5000, t
        // is 0.5 and the pair index is 2 % 3 = 2.
        float t = (time % duration) / (float) duration;
        int[] pair = gradientColors[(int) ((time / duration) % gradientColors.length)];
        glowAlpha = interpolator.getInterpolation(t) * intensity;
        currentColor = blend(pair[0], pair[1], t);
    }

    /** Draws the glow as the edge of the canvas in segmentCount pieces. */
    public void draw(Canvas canvas) {
        float w = canvas.getWidth(), h = canvas.getHeight();
        path.reset();
        path.moveTo(0, 0);
        for (int i = 1; i <= segmentCount; i++) {
            // p runs from 0 to 4 around the edge, one unit per side. With segmentCount 8 the
            // points are mid-top, top-right, mid-right, bottom-right and so on back to top-left;
            // counts not divisible by 4 cut the corners.
            float p = 4f * i / segmentCount;
            if (p <= 1) path.lineTo(w * p, 0);
            else if (p <= 2) path.lineTo(w, h * (p - 1));
            else if (p <= 3) path.lineTo(w * (3 - p), h);
            else path.lineTo(0, h * (4 - p));
        }
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeWidth(40f);
        blurPaint.setColor(currentColor);
        // Set after setColor, which would otherwise replace the alpha with the colour's own.
        blurPaint.setAlpha((int) (255 * glowAlpha));
        canvas.drawPath(path, blurPaint);
    }

    static int blend(int from, int to, float t) {
        // Interpolates linearly per channel; for example, black to white at t 0.5 gives 127 in
        // each colour channel.
        return Color.argb((int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }
}
