/*
 * Describes a particle effect by its frame resources plus either one overall particle count or
 * per-type counts and starting frames. The icon id, name id and name are passed to EffectConfig;
 * frames is fixed at construction while the other fields stay assignable.
 */
package app.effect.particle;

import app.effect.EffectConfig;

public class ParticleDef extends EffectConfig {
   public int[] typeFrames;
   public int[] typeCounts;
   public final int[] frames;
   public int particleCount;

   /**
    * Leaves typeCounts and typeFrames null. The other constructor leaves particleCount at 0.
    */
   public ParticleDef(int iconResId, int nameResId, int[] frames, String name, int particleCount) {
      super(iconResId, nameResId, name);
      this.particleCount = particleCount;
      this.frames = frames;
   }

   public ParticleDef(int iconResId, int nameResId, int[] frames, String name, int[] typeCounts, int[] typeFrames) {
      super(iconResId, nameResId, name);
      this.frames = frames;
      this.typeCounts = typeCounts;
      this.typeFrames = typeFrames;
   }
}
