/*
 * Places 24 sparkles at random fractions of the screen. Each frame sets their brightness from one
 * shared 2 s clock, offset by a phase per sparkle, and overwrites the arrays.
 */
package sparkle;

import android.content.Context;

import java.util.Random;

import base.LiveEffect;

/** Small sparkles at random spots, each twinkling on its own phase (a 2 s cycle). */
public final class SparkleEffect extends LiveEffect {
    public final Context context;
    public final float[] x = new float[24];
    public final float[] y = new float[24];
    public final float[] phase = new float[24];
    public final float[] brightness = new float[24];

    public SparkleEffect(Context context) {
        this.context = context;
        Random random = new Random();
        for (int i = 0; i < x.length; i++) {
            x[i] = random.nextFloat();
            y[i] = random.nextFloat();
            phase[i] = random.nextFloat();
        }
    }

    @Override
    public void draw() {
        float t = (elapsed() % 2000) / 2000f;
        for (int i = 0; i < x.length; i++) {
            // abs(sin) rises from 0 to 1 and back once per cycle; example: with phase 0.25 at t =
            // 0.25 the brightness is sin(pi/2) = 1, giving alpha 255.
            brightness[i] = (float) Math.abs(Math.sin(Math.PI * (t + phase[i])));
            int a = (int) (255 * brightness[i]);
            // A 6 px square centred on the spot.
            fillRect(x[i] * width - 3, y[i] * height - 3, 6, 6, (a << 24) | 0xFFFFFF);
        }
    }
}
