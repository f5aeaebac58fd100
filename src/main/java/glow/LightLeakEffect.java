/*
 * Moves a translucent square along the diagonal with time and fills it each frame. Its side is a
 * third of the shorter screen dimension.
 */
package glow;

import android.content.Context;

import base.LiveEffect;

/** A warm light patch that sweeps from the top-left corner to the bottom-right every 8 s. */
public final class LightLeakEffect extends LiveEffect {
    public final Context context;
    public float leakX;
    public float leakY;

    public LightLeakEffect(Context context) {
        this.context = context;
    }

    @Override
    public void draw() {
        float t = (elapsed() % 8000) / 8000f;
        leakX = width * t;
        leakY = height * t;
        float size = Math.min(width, height) / 3f;
        // Offset by half the size so the square is centred on (leakX, leakY).
        fillRect(leakX - size / 2, leakY - size / 2, size, size, 0x40FFB060);
    }
}
