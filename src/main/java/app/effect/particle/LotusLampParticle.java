/*
 * Every life lasts exactly 6000, with the lamp held at x 0 and y -0.6 heightScale at scale 1, and
 * alpha reset on each initialize.
 */
package app.effect.particle;

/**
 * The lotus lamp at the bottom centre: it rocks a few degrees to each side about its base (the
 * renderer turns it about the pivot velocityX/velocityY) and glows in and out.
 */
public final class LotusLampParticle extends Particle {
    public LotusLampParticle(int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
    }

    @Override
    public boolean isExpired() {
        return progress >= 1f;
    }

    @Override
    public void initLifetime() {
        minLifetime = 6000;
        maxLifetime = 6000;
    }

    @Override
    public void initialize() {
        xStart = xEnd = 0f;
        yStart = yEnd = -heightScale * 0.6f;
        resetAlpha();
    }

    @Override
    public void randomizeScale() {
        scaleStart = scaleEnd = 1f;
    }

    @Override
    public void randomizeRotation() {
        rotationStart = -5f;
        rotationEnd = 5f;
    }

    @Override
    public void onStart() {
        velocityX = 0f;
        // velocityY is minus the normalised frame height, so the pivot sits one frame height off
        // the centre along y and none along x.
        velocityY = -normalizeHeight(getFrameHeight());
    }

    @Override
    public void updateRotation() {
        // The weight 0.5 - 0.5 cos(2π progress) is 0 at both ends and 1 halfway, so the angle goes
        // -5, +5, -5 degrees and is the same at progress 0 and 1.
        rotation = lerp(rotationStart, rotationEnd, (float) (0.5 - 0.5 * Math.cos(progress * 2 * Math.PI)));
    }

    @Override
    public void resetProgress() {
        // lifeFactor is 1.0 at a quarter of the life, 0.5 at three quarters and 0.75 at both ends.
        lifeFactor = 0.75f + 0.25f * (float) Math.sin(progress * 2 * Math.PI);
    }
}
