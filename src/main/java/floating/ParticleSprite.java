/*
 * Holds positions for a fixed number of particles moving along the effect's line. update
 * recomputes them all from the time alone, so frames keep no state.
 */
package floating;

/** count particles that float from the effect's start point to its end point in period ms. */
public final class ParticleSprite {
    public final FloatingParticleEffect effect;
    public final int count;
    public final int period;
    public final float[] offsets;
    public final float[] x;
    public final float[] y;

    public ParticleSprite(FloatingParticleEffect effect, int count, int period) {
        this.effect = effect;
        this.count = count;
        this.period = period;
        this.offsets = new float[count];
        this.x = new float[count];
        this.y = new float[count];
        // A random phase per particle spreads them out; effect.random must be set before
        // construction.
        for (int i = 0; i < count; i++) offsets[i] = effect.random.nextFloat();
    }

    /** Positions at time ms: particle i is (time / period + its offset) of the way along. */
    public void update(long time) {
        for (int i = 0; i < count; i++) {
            // For example, with period 4000, offset 0.75 and time 2000, 0.5 + 0.75 wraps to 0.25.
            // On a screen of height h, the particle then sits at y = 0.75h.
            float t = ((float) time / period + offsets[i]) % 1f;
            x[i] = effect.startPoint.x + (effect.endPoint.x - effect.startPoint.x) * t;
            y[i] = effect.startPoint.y + (effect.endPoint.y - effect.startPoint.y) * t;
        }
    }
}
