/*
 * Drifts a particle sideways across the view while bobbing, rocking and pulsing it with sine waves
 * of progress. Each wave multiplies the absolute value of an amplitude field by sin(phase ×
 * progress), where each phase is a random draw times 2π, so a phase of 4π gives two full cycles
 * per unit of progress. Tint is fixed, lifeFactor stays 1, and lifetimes run from 10000 to 29999.
 */
package app.effect.particle;

import com.google.android.gms.internal.ads.a_2;

import util.RandomRange;

public final class WobblingParticle extends Particle {
   public float phaseY;
   public float phaseRotation;
   public float phaseScale;

   public WobblingParticle(int[] frames, int[] widths, int[] heights) {
      super(frames, widths, heights);
   }

   public boolean isExpired() {
      return this.elapsedTime > this.lifetime;
   }

   public boolean isSpinParticle() {
      return false;
   }

   public void initLifetime() {
      this.minLifetime = 10000;
      this.maxLifetime = 30000;
   }

   public void randomizeTint() {
      this.tintRed = 0.5F;
      this.tintGreen = 0.0F;
      this.tintBlue = 1.0F;
   }

   public void randomizeX() {
      float w = this.widthScale;
      // Start and end are fixed at 1.1 widths either side, so the particle begins and ends beyond
      // ±widthScale.
      float relStart = -1.1F;
      float relEnd = 1.1F;
      this.xStart = w * relStart;
      this.xEnd = w * relEnd;
   }

   public void randomizeRotation() {
      this.rotationStart = random.nextFloat() * 30.0F;
      this.rotationEnd = -random.nextFloat() * 30.0F;
      this.phaseRotation = (float)(a_2.k(random, 3.0F, 1.0F) * 2 * Math.PI);
   }

   public void randomizeScale() {
      this.scaleStart = 0.9F;
      this.scaleEnd = 1.1F;
      this.phaseScale = (float)(a_2.k(random, 2.0F, 0.5F) * 2 * Math.PI);
   }

   public void setDefaultY() {
      float start = this.yStart = RandomRange.nextFloat(Particle.random, 2.0F, 1.0F) * this.heightScale;
      this.yEnd = Particle.random.nextFloat() * 0.2F * this.heightScale + start;
      this.phaseY = (float)(a_2.k(random, 2.0F, 0.25F) * 2 * Math.PI);
   }

   public void resetAlpha() {
      float a = randomRange(0.0F, this.maxAlpha);
      this.alphaEnd = a;
      this.alphaStart = a;
   }

   public void resetProgress() {
      this.lifeFactor = 1.0F;
   }

   public void updateRotation() {
      // Negative amplitudes are made positive, so only phase and progress set the direction of
      // each swing.
      this.rotation = (float)((double)Math.abs(this.amplitudeRotation) * Math.sin((double)(this.phaseRotation * this.progress)));
   }

   public void updatePositionAndAlpha() {
      float interpX = this.interpolatorX.getInterpolation(this.progress);
      // x moves from xStart by amplitudeX times the x interpolation on xEnd's side rather than
      // landing on xEnd; here xStart < xEnd, so it adds. y oscillates around yStart.
      this.posX = this.xStart < this.xEnd ? this.xStart + this.amplitudeX * interpX : this.xStart - this.amplitudeX * interpX;
      this.posY = this.yStart + (float)((double)Math.abs(this.amplitudeY) * Math.sin((double)(this.phaseY * this.progress)));
      if (this.interpolatorAlpha != null) {
         float interpA = this.interpolatorAlpha.getInterpolation(this.progress);
         this.alpha = lerp(this.alphaStart, this.alphaEnd, interpA);
      }

   }

   public void updateScale() {
      // With scaleStart 0.9 and amplitudeScale 0.2, scale swings between 0.7 and 1.1.
      this.scale = this.scaleStart + (float)((double)Math.abs(this.amplitudeScale) * Math.sin((double)(this.phaseScale * this.progress)));
   }
}
