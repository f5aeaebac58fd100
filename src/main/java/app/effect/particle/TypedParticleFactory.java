package app.effect.particle;

import common.AppUtils;

public final class TypedParticleFactory extends AppUtils {
    @Override
    public final Particle createParticle(int[] frames, int[] widths, int[] heights, int type, int[] typeFrames) {
        // Every particle made here is type 5, with repeat set to true.
        return new TypedParticle(frames, widths, heights, type, typeFrames, true);
    }
}
