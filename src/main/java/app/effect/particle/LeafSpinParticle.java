/*
 * Starts unrotated and picks an end angle in [-720, 720) degrees, so a nextFloat of 0.75 gives
 * 360; it expires when progress reaches 1.
 */
package app.effect.particle;

/** A leaf that spins up to two turns either way while it falls. */
public final class LeafSpinParticle extends Particle {
    public LeafSpinParticle(int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
    }

    @Override
    public boolean isExpired() {
        return progress >= 1f;
    }

    @Override
    public void randomizeRotation() {
        rotationStart = 0f;
        rotationEnd = (random.nextFloat() * 2f - 1f) * 720f;
    }
}
