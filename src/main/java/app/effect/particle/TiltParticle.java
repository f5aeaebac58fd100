/*
 * Sets up a particle that starts at an offset from the origin, with end position (0, 0) and end
 * scale 0, and a fixed rotation derived from the direction of its start offset. randomizeX picks
 * the mirrored flag that setDefaultY then reads, and randomizeRotation reads both start
 * coordinates, so those three must run in that order for their results to agree. Its life factor
 * is an eased curve scaled by yNorm, which onFinish draws anew.
 */
package app.effect.particle;

import android.view.animation.LinearInterpolator;

import app.effect.EaseInOutInterpolator;

import util.RandomRange;

public final class TiltParticle extends Particle {
    public boolean mirrored;
    /**
     * Scales the life factor in resetProgress; it keeps the Java default of 0 until onFinish sets
     * it, so the life factor is 0 before then.
     */
    public float yNorm;

    public TiltParticle(int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
    }

    // Rotation follows the angle of the start offset, measured from the vertical axis.
    @Override
    public final void randomizeRotation() {
        this.rotationStart = 0.0f;
        if (Math.abs(this.yStart) > 1.0E-6d) {
            float angle = (float) ((Math.atan(Math.abs(this.xStart) / Math.abs(this.yStart)) * 180.0d) / Math.PI);
            this.rotationStart = angle;
            float y = this.yStart;
            float x = this.xStart;
            // Example: xStart = 1 and yStart = -1 give angle 45, this branch turns it into 135,
            // and the negation below stores -135 as both start and end, so the rotation never
            // changes over the lifetime.
            if (y < 0.0f && x > 0.0f) {
                this.rotationStart = 180.0f - angle;
            } else if (y < 0.0f && x < 0.0f) {
                this.rotationStart = angle + 180.0f;
            } else if (y > 0.0f && x < 0.0f) {
                this.rotationStart = 360.0f - angle;
            }
        }
        float rotation = -this.rotationStart;
        this.rotationStart = rotation;
        this.rotationEnd = rotation;
    }

    @Override
    public final void randomizeScale() {
        this.scaleStart = com.google.android.gms.internal.ads.a_2.k(Particle.random, 0.4f, 1.0f);
        this.scaleEnd = 0.0f;
    }

    @Override
    public final void randomizeX() {
        boolean nextBoolean = Particle.random.nextBoolean();
        this.mirrored = nextBoolean;
        if (nextBoolean) {
            // When mirrored, x comes from RandomRange while setDefaultY pins y to plus or minus
            // heightScale; otherwise x is pinned to plus or minus widthScale and y comes from
            // RandomRange.
            this.xStart = RandomRange.nextFloat(Particle.random, 2.0f, 1.0f) * this.widthScale;
        } else {
            this.xStart = Particle.random.nextBoolean() ? -this.widthScale : this.widthScale;
        }
        this.xEnd = 0.0f;
    }

    @Override
    public final void setDefaultY() {
        if (this.mirrored) {
            float offset = this.heightScale;
            this.yStart = offset;
            this.yStart = Particle.random.nextBoolean() ? -offset : offset;
        } else {
            this.yStart = RandomRange.nextFloat(Particle.random, 2.0f, 1.0f) * this.heightScale;
        }
        this.yEnd = 0.0f;
    }

    @Override
    public final void resetProgress() {
        this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress) * this.yNorm;
    }

    @Override
    public final void initInterpolators() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        this.interpolatorX = linearInterpolator;
        this.interpolatorY = linearInterpolator;
        this.interpolatorScale = linearInterpolator;
        this.interpolatorRotation = linearInterpolator;
        this.interpolatorLife = new EaseInOutInterpolator(0.0f, 0.75f);
    }

    @Override
    public final void initLifetime() {
        this.minLifetime = 500;
        this.maxLifetime = 2500;
    }

    @Override
    public final boolean isExpired() {
        return this.elapsedTime > this.lifetime || this.scale <= 0.0f;
    }

    @Override
    public final void onFinish() {
        this.yNorm = com.google.android.gms.internal.ads.a_2.k(Particle.random, 0.7f, 0.3f);
    }
}
