/*
 * Holds one particle's position, motion and opacity. reset rerolls everything except y from the
 * particle's own Random.
 */
package app.particles;

import java.util.Random;

import util.RandomRange;

public final class Particle {
    public float alpha;
    public float angle;
    public float angleSpeed;
    public int direction;
    public float drift;
    public float fadeRate;
    public Random random;
    public float scale;
    public float x;
    public float y;

    public final void reset() {
        Random rng = this.random;
        this.x = RandomRange.nextFloat(rng, 2.0f, 1.0f);
        rng.nextFloat();
        this.angle = (float) (rng.nextFloat() * Math.PI);
        // angleSpeed falls between π/32 and 3π/32 radians per draw.
        this.angleSpeed = (float) ((rng.nextFloat() * Math.PI) / 16.0d + Math.PI / 32);
        this.scale = com.google.android.gms.internal.ads.a_2.k(rng, 1.5f, 1.0f);
        float nextFloat = 0.0075f * rng.nextFloat();
        this.fadeRate = nextFloat;
        // fadeRate ends up either 0.004 or between 0.005 and 0.0075. For example, a roll of 0.5
        // gives 0.00375, which becomes 0.004.
        if (!(nextFloat > 0.005d)) {
            nextFloat = 0.004f;
        }
        this.fadeRate = nextFloat;
        this.drift = rng.nextFloat() * 0.001f;
        this.drift = rng.nextBoolean() ? this.drift : -this.drift;
        // Alpha stays 1 unless both booleans come up true, which happens in about one reset in
        // four.
        if (!rng.nextBoolean() || !rng.nextBoolean()) {
            this.alpha = 1.0f;
        } else {
            this.alpha = rng.nextFloat();
        }
        this.direction = (Math.random() >= 0.5d ? 1 : -1);
    }
}
