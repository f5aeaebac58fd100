package app.effect.particle;

import common.AppUtils;

public final class TypedParticleFactory extends AppUtils {
    @Override
    public final Particle createParticle(int[] firstValues, int[] secondValues, int[] thirdValues, int option, int[] extraValues) {
        // Every particle made here is type 5, with the flag set to true.
        return new TypedParticle(firstValues, secondValues, thirdValues, option, extraValues, true);
    }
}
