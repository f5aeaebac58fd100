/*
 * Twelve spots, with random position and size fixed at construction, are drawn each frame as faint
 * squares. Their height follows one shared 12 s cycle.
 */
package bokeh;

import android.content.Context;

import java.util.Random;

import base.LiveEffect;

/** Soft out-of-focus spots that rise slowly (one screen height in 12 s) and wrap around. */
public final class BokehEffect extends LiveEffect {
    public final Context context;
    public final float[] x = new float[12];
    public final float[] startY = new float[12];
    public final float[] y = new float[12];
    public final float[] size = new float[12];

    public BokehEffect(Context context) {
        this.context = context;
        Random random = new Random();
        for (int i = 0; i < x.length; i++) {
            x[i] = random.nextFloat();
            startY[i] = random.nextFloat();
            // Size runs from 5 to 15 % of the shorter screen side.
            size[i] = 0.05f + random.nextFloat() * 0.1f;
        }
    }

    @Override
    public void draw() {
        float rise = (elapsed() % 12000) / 12000f;
        for (int i = 0; i < x.length; i++) {
            // The double modulo keeps y in [0, 1) when startY - rise is negative: 0.2 - 0.5 gives
            // -0.3 and then 0.7.
            y[i] = ((startY[i] - rise) % 1f + 1f) % 1f;
            float s = size[i] * Math.min(width, height);
            // Squares are centred on the spot, in white at alpha 0x30.
            fillRect(x[i] * width - s / 2, y[i] * height - s / 2, s, s, 0x30FFFFFF);
        }
    }
}
