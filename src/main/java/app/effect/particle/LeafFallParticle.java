/*
 * Each call builds a SensorParticle with no path points, passing 0 where LeafSwayParticle passes 1
 * and LeafPathParticle 2, then sets its level to variant.
 */
package app.effect.particle;

import common.AppUtils;

/** Factory of falling leaves; variant is their speed level (0 fastest). */
public final class LeafFallParticle extends AppUtils {
    public final int variant;

    public LeafFallParticle(int variant) {
        this.variant = variant;
    }

    @Override
    public Particle createParticle(int[] frames, int[] widths, int[] heights, int type, int[] typeFrames) {
        SensorParticle particle = new SensorParticle(frames, widths, heights, type, typeFrames, 0, null);
        particle.level = variant;
        return particle;
    }
}
