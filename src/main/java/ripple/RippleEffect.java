/*
 * Touch input and drawing meet in pendingRipples: addRipple may run on another thread, so it only
 * queues under that list's lock, and draw moves the queue into ripples and stamps each with the
 * current time. The lists, bounds and clip rect must be assigned before either method is called.
 */
package ripple;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

import base.LiveEffect;

/** Rings that spread from where the screen was touched over 1 s (x, y, start time each). */
public final class RippleEffect extends LiveEffect {
    public Context context;
    public ArrayList<float[]> ripples;
    public RectF bounds;
    public Rect clipBounds;
    public ArrayList<float[]> pendingRipples;

    /** Queues a ripple; it starts with the next frame. */
    public void addRipple(float x, float y) {
        synchronized (pendingRipples) {
            pendingRipples.add(new float[]{x, y, 0});
        }
    }

    @Override
    public void draw() {
        long now = elapsed();
        synchronized (pendingRipples) {
            for (float[] r : pendingRipples) {
                // Stamping here, not in addRipple, makes the 1 s start at the first frame that
                // draws the ripple.
                r[2] = now;
                ripples.add(r);
            }
            pendingRipples.clear();
        }
        clipBounds.set(0, 0, width, height);
        // Walking backwards lets finished ripples be removed without skipping the next one.
        for (int i = ripples.size() - 1; i >= 0; i--) {
            float[] r = ripples.get(i);
            float t = (now - r[2]) / 1000f;
            if (t >= 1f) {
                ripples.remove(i);
                continue;
            }
            // Example: at t = 0.5 on a 1080 x 1920 screen the radius is 480 and the alpha 64,
            // fading to 0 as t nears 1.
            float radius = t * Math.max(width, height) / 2f;
            bounds.set(r[0] - radius, r[1] - radius, r[0] + radius, r[1] + radius);
            int a = (int) (128 * (1 - t));
            fillRect(bounds.left, bounds.top, bounds.width(), bounds.height(), (a << 24) | 0xFFFFFF);
        }
    }
}
