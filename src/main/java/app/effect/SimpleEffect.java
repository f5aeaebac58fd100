/*
 * Each draw recomputes level from elapsed time and fills the whole surface with white at that
 * strength.
 */
package app.effect;

import android.content.Context;

import base.LiveEffect;

/** A soft white veil that breathes in and out every 4 s. */
public final class SimpleEffect extends LiveEffect {
    public final Context context;
    public float level;

    public SimpleEffect(Context context) {
        this.context = context;
    }

    @Override
    public void draw() {
        // level is 0 at 0 ms, 1 at 2000 ms and 0 again at 4000 ms; the alpha byte is 40 * level,
        // at most 40 of 255.
        level = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * (elapsed() % 4000) / 4000.0));
        fillRect(0, 0, width, height, ((int) (40 * level) << 24) | 0xFFFFFF);
    }
}
