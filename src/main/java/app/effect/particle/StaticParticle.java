/*
 * Pins a particle at a fixed spot offset from the widthScale and -heightScale edges, with scale 1,
 * rotation 0 and lifeFactor 1, and it never expires. onResume sets clipHeight to 0.8 of the
 * bitmap's shorter side, and that value also sets the horizontal offset.
 */
package app.effect.particle;

public final class StaticParticle extends Particle {

    public StaticParticle(int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
    }

    @Override
    public final void resetProgress() {
        lifeFactor = 1f;
    }

    @Override
    public final void updateRotation() {
        rotation = 0f;
    }

    @Override
    public final void updatePositionAndAlpha() {
        if (progress > 1f) {
            progress = 0f;
        }
        posX = widthScale - normalizeWidth(clipHeight - 1);
        posY = -heightScale + normalizeHeight(getFrameHeight() - 2);
    }

    @Override
    public final void updateScale() {
        scale = 1f;
    }

    @Override
    public final boolean isExpired() {
        return false;
    }

    @Override
    public final void onResume() {
        clipHeight = (int) (Math.min(bitmapWidth, bitmapHeight) * 0.8f);
    }
}
