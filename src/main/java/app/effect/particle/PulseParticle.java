/*
 * Keeps one particle fixed at x 0 and half of heightScale and sizes it as a square of half the
 * bitmap's shorter side. It spins a full turn and switches direction on each randomizeRotation
 * call. Frames are stepped in order rather than picked at random, scale is never updated, and
 * lifeFactor follows an EaseInOutInterpolator over progress.
 */
package app.effect.particle;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.effect.EaseInOutInterpolator;

public final class PulseParticle extends Particle {
    public boolean reversed;
    public boolean wasExpired;

    public PulseParticle(int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
    }

    @Override // app.effect.particle.Particle
    public boolean isExpired() {
        // wasExpired latches: nothing here clears it once it is set.
        boolean expired = this.elapsedTime >= this.lifetime;
        if (expired) {
            this.wasExpired = true;
        }
        return expired;
    }

    @Override // app.effect.particle.Particle
    public void initInterpolators() {
        // No alpha interpolator is set here, so updatePositionAndAlpha leaves alpha unchanged.
        this.interpolatorX = new LinearInterpolator();
        this.interpolatorY = new LinearInterpolator();
        this.interpolatorScale = new AccelerateDecelerateInterpolator();
        this.interpolatorRotation = new AccelerateDecelerateInterpolator();
        this.interpolatorLife = new EaseInOutInterpolator(0.033333335f);
    }

    @Override // app.effect.particle.Particle
    public void initLifetime() {
        // Equal bounds make randomizeLifetime pick exactly 60000.
        this.minLifetime = 60000;
        this.maxLifetime = 60000;
    }

    @Override // app.effect.particle.Particle
    public void randomizeScale() {
        this.scaleEnd = 1.0f;
        this.scaleStart = 1.0f;
    }

    @Override // app.effect.particle.Particle
    public void randomizeRotation() {
        // The first call goes from 360 to 0, the next from 0 to 360, and so on.
        this.rotationStart = this.reversed ? 0.0f : 360.0f;
        this.rotationEnd = this.reversed ? 360.0f : 0.0f;
        this.reversed = !this.reversed;
    }

    @Override // app.effect.particle.Particle
    public void randomizeX() {
    }

    @Override // app.effect.particle.Particle
    public void randomizeFrame() {
        if (this.frames == null) {
            return;
        }
        // Advances one frame per call and wraps to 0 after the last.
        if (++this.frameIndex >= this.frames.length) {
            this.frameIndex = 0;
        }
    }

    @Override // app.effect.particle.Particle
    public void initialize() {
        this.xEnd = 0.0f;
        this.xStart = 0.0f;
        this.yEnd = this.heightScale / 2.0f;
        this.yStart = this.yEnd;
        // fillBounds divides by bitmapWidth and bitmapHeight, so both must be set before this
        // runs.
        fillBounds(this.bounds, 0.0f, this.yEnd);
    }

    @Override // app.effect.particle.Particle
    public void updateScale() {
    }

    @Override // app.effect.particle.Particle
    public void resetProgress() {
        this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
    }

    @Override // app.effect.particle.Particle
    public int getFrameWidth() {
        // For a 1080x1920 bitmap this gives 540, and getFrameHeight returns the same value.
        return Math.min(this.bitmapWidth, this.bitmapHeight) / 2;
    }

    @Override // app.effect.particle.Particle
    public int getFrameHeight() {
        return Math.min(this.bitmapWidth, this.bitmapHeight) / 2;
    }

    @Override // app.effect.particle.Particle
    public void randomizeTint() {
        this.tintRed = 0.0f;
        this.tintGreen = 0.0f;
        this.tintBlue = 1.0f;
    }
}
