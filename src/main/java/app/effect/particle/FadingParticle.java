/*
 * Places a particle at a fixed point and animates only its life factor over time. initialize picks
 * a random x (start equals end) and a y in [0, heightScale). Scale stays 1 and rotation is never
 * updated. lifeFactor is read at the current progress from a MultiStopInterpolator built from the
 * stops 0, 1, 0.5 and 0, and the particle expires once elapsedTime passes lifetime.
 */
package app.effect.particle;

import app.effect.MultiStopInterpolator;

import util.RandomRange;

public final class FadingParticle extends Particle {
    public MultiStopInterpolator interpolator;

    public FadingParticle(int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
    }

    @Override // app.effect.particle.Particle
    public boolean isExpired() {
        return this.elapsedTime > this.lifetime;
    }

    @Override // app.effect.particle.Particle
    public void initInterpolators() {
        super.initInterpolators();
        this.interpolator = new MultiStopInterpolator(0.0f, 1.0f, 0.5f, 0.0f);
    }

    @Override // app.effect.particle.Particle
    public void initLifetime() {
        this.minLifetime = 3000;
        // randomizeLifetime then draws a lifetime from 3000 up to 7999.
        this.maxLifetime = 8000;
    }

    @Override // app.effect.particle.Particle
    public void initialize() {
        this.xStart = this.xEnd = RandomRange.nextFloat(Particle.random, 2.0f, 1.0f) * this.widthScale;
        this.yStart = this.yEnd = randomRange(0.0f, this.heightScale);
    }

    @Override // app.effect.particle.Particle
    public void randomizeScale() {
        this.scaleEnd = 1.0f;
        this.scaleStart = 1.0f;
    }

    @Override // app.effect.particle.Particle
    public void updateRotation() {
    }

    @Override // app.effect.particle.Particle
    public void updateScale() {
        this.scale = 1.0f;
    }

    @Override // app.effect.particle.Particle
    public void resetProgress() {
        this.lifeFactor = this.interpolator.getInterpolation(this.progress);
    }
}
