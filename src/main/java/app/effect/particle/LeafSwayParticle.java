/*
 * Each call builds a SensorParticle with 1 and no path points, then sets its level to variant, so
 * every leaf from one factory shares that level.
 */
package app.effect.particle;

import common.AppUtils;

/** Factory of leaves that sway across the screen while falling; variant is their speed level. */
public final class LeafSwayParticle extends AppUtils {
    public final int variant;

    public LeafSwayParticle(int variant) {
        this.variant = variant;
    }

    @Override
    public Particle createParticle(int[] frames, int[] widths, int[] heights, int type, int[] typeFrames) {
        SensorParticle particle = new SensorParticle(frames, widths, heights, type, typeFrames, 1, null);
        particle.level = variant;
        return particle;
    }
}
