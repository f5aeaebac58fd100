/*
 * Keeps 20 pieces with random horizontal spots and start heights in 0..1. draw derives each
 * piece's height from elapsed time alone, so no motion state carries from frame to frame beyond
 * the arrays it overwrites. applyConfig copies rotation and size only from a paper config.
 */
package snow;

import android.content.Context;

import java.util.Random;

import app.effect.EffectConfig;
import base.LiveEffect;
import paper.PaperEffectConfig;

/**
 * Paper pieces falling from the top to the bottom in 10 s, drifting sideways; with autoRotate
 * each turns a full circle on the way. baseWeight scales them.
 */
public final class SnowEffect extends LiveEffect {
    public final Context context;
    public final float[] x = new float[20];
    public final float[] startY = new float[20];
    public final float[] y = new float[20];
    public final float[] angle = new float[20];
    public boolean autoRotate;
    public float size = 1f;

    public SnowEffect(Context context) {
        this.context = context;
        Random random = new Random();
        for (int i = 0; i < x.length; i++) {
            x[i] = random.nextFloat();
            startY[i] = random.nextFloat();
        }
    }

    @Override
    public void applyConfig(EffectConfig config) {
        super.applyConfig(config);
        if (config instanceof PaperEffectConfig) {
            autoRotate = ((PaperEffectConfig) config).autoRotate;
            size = ((PaperEffectConfig) config).baseWeight;
        }
    }

    @Override
    public void draw() {
        // Example: at 2.5 s fall is 0.25, so a piece that starts at 0.9 is at (0.9 + 0.25) % 1 =
        // 0.15, having wrapped to the top.
        float fall = (elapsed() % 10000) / 10000f;
        for (int i = 0; i < x.length; i++) {
            y[i] = (startY[i] + fall) % 1f;
            angle[i] = autoRotate ? 360f * y[i] : 0f;
            // Side length is 24 px times the size factor.
            float s = 24 * size;
            // The sine sway moves a piece at most 5% of the width to either side, in one full
            // swing per fall.
            float px = (x[i] + 0.05f * (float) Math.sin(2 * Math.PI * y[i])) * width;
            fillRect(px - s / 2, y[i] * height - s / 2, s, s, 0xC0FFFFFF);
        }
    }
}
