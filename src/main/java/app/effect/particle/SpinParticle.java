/*
 * Sets up a particle whose x runs from -widthScale to widthScale and y from -heightScale to
 * heightScale, with one random scale used for both start and end, a random end rotation and random
 * start and end spins. The life factor comes from an ease-in-out interpolator applied to progress,
 * the lifetime range is 10000 to 14000, and the particle expires once elapsedTime reaches
 * lifetime.
 */
package app.effect.particle;

import app.effect.EaseInOutInterpolator;

public final class SpinParticle extends Particle {
    @Override
    public final void randomizeRotation() {
        this.rotationStart = 0.0f;
        // nextFloat lies in [0, 1), so the end angle lies in [-720, 720); a draw of 0.75 gives 0.5
        // × 720 = 360.
        this.rotationEnd = ((Particle.random.nextFloat() * 2.0f) - 1.0f) * 720.0f;
    }

    @Override
    public final void randomizeScale() {
        this.scaleEnd = com.google.android.gms.internal.ads.a_2.k(Particle.random, 0.5f, 0.5f);
        this.scaleStart = this.scaleEnd;
    }

    @Override
    public final void randomizeX() {
        this.xStart = -this.widthScale;
        this.xEnd = this.widthScale;
    }

    @Override
    public final void setDefaultY() {
        this.yStart = -this.heightScale;
        this.yEnd = this.heightScale;
    }

    @Override
    public final void resetProgress() {
        this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
    }

    @Override
    public final void initInterpolators() {
        super.initInterpolators();
        this.interpolatorLife = new EaseInOutInterpolator(0.125f);
    }

    @Override
    public final void initLifetime() {
        this.minLifetime = 10000;
        this.maxLifetime = 14000;
    }

    @Override
    public final boolean isExpired() {
        if (this.elapsedTime >= this.lifetime) {
            return true;
        }
        return false;
    }

    @Override
    public final void randomizeSpin() {
        this.spinStart = ((Particle.random.nextFloat() * 2.0f) - 1.0f) * 360.0f;
        this.spinEnd = ((Particle.random.nextFloat() * 2.0f) - 1.0f) * 360.0f;
    }

    public SpinParticle(int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
    }
}
