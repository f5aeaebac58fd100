/*
 * Expires when progress reaches 1 and travels from -1.1 to 1.1 times heightScale, past both edges.
 * It keeps one random size, from 0.5 up to under 1.0, for its whole flight.
 */
package app.effect.particle;

/** A heart that rises from below the screen to above it. */
public final class FlyLoveParticle extends Particle {
    public FlyLoveParticle(int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
    }

    @Override
    public boolean isExpired() {
        return progress >= 1f;
    }

    @Override
    public void setDefaultY() {
        yStart = -heightScale * 1.1f;
        yEnd = heightScale * 1.1f;
    }

    @Override
    public void randomizeScale() {
        scaleStart = scaleEnd = 0.5f + random.nextFloat() * 0.5f;
    }
}
