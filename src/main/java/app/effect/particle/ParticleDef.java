package app.effect.particle;

import app.effect.EffectConfig;

public class ParticleDef extends EffectConfig {
   public int[] frameHeights;
   public int[] frameWidths;
   public final int[] frames;
   public int index;

   /**
    * Leaves frameWidths and frameHeights null. The other constructor leaves index at 0.
    */
   public ParticleDef(int id, int probability, int[] frames, String name, int index) {
      super(id, probability, name);
      this.index = index;
      this.frames = frames;
   }

   public ParticleDef(int id, int probability, int[] frames, String name, int[] frameWidths, int[] frameHeights) {
      super(id, probability, name);
      this.frames = frames;
      this.frameWidths = frameWidths;
      this.frameHeights = frameHeights;
   }
}
