/*
 * Sends a randomly tinted particle across the view along one of two kinds of route while spinning
 * it; variant changes only the maximum spin. randomizeX picks the route with a coin flip stored in
 * flipped, and setDefaultY reads that flag, so randomizeX must run first, as the base initialize
 * does. Alpha stays at one random value, scale stays 1, lifeFactor follows an
 * EaseInOutInterpolator, and lifetimes run from 8000 to 15999.
 */
package app.effect.particle;

import android.view.animation.LinearInterpolator;

import app.effect.EaseInOutInterpolator;

public final class RotatingParticle extends Particle {
   public boolean flipped;
   /**
    * Fixed at construction; 0 allows up to four turns of spin and any other value up to eight.
    */
   public final int variant;

   public RotatingParticle(int variant, int[] frames, int[] widths, int[] heights) {
      super(frames, widths, heights);
      this.variant = variant;
   }

   public boolean isExpired() {
      switch(this.variant) {
      case 0:
         // Expires on reaching lifetime, not only on passing it.
         return this.elapsedTime >= this.lifetime;
      default:
         return this.elapsedTime >= this.lifetime;
      }
   }

   public void initLifetime() {
      switch(this.variant) {
      case 0:
         this.minLifetime = 8000;
         this.maxLifetime = 16000;
         return;
      default:
         this.minLifetime = 8000;
         this.maxLifetime = 16000;
      }
   }

   public void initInterpolators() {
      switch(this.variant) {
      case 0:
         this.interpolatorX = new LinearInterpolator();
         this.interpolatorY = new LinearInterpolator();
         this.interpolatorAlpha = this.interpolatorX;
         this.interpolatorScale = new LinearInterpolator();
         this.interpolatorRotation = new LinearInterpolator();
         this.interpolatorLife = new EaseInOutInterpolator(0.125F);
         return;
      default:
         this.interpolatorX = new LinearInterpolator();
         this.interpolatorY = new LinearInterpolator();
         this.interpolatorAlpha = this.interpolatorX;
         this.interpolatorScale = new LinearInterpolator();
         this.interpolatorRotation = new LinearInterpolator();
         this.interpolatorLife = new EaseInOutInterpolator(0.125F);
      }
   }

   public void randomizeTint() {
      switch(this.variant) {
      case 0:
         // Each channel is drawn independently in [0, 1).
         this.tintRed = random.nextFloat();
         this.tintGreen = random.nextFloat();
         this.tintBlue = random.nextFloat();
         return;
      default:
         this.tintRed = random.nextFloat();
         this.tintGreen = random.nextFloat();
         this.tintBlue = random.nextFloat();
      }
   }

   public void randomizeX() {
      switch(this.variant) {
      case 0:
         this.flipped = random.nextBoolean();
         // When flipped, x runs from -widthScale to +widthScale. Otherwise start lies in
         // (-widthScale, 0] and end in [0, widthScale), because the end multiplies two negatives.
         this.xStart = this.flipped ? -this.widthScale : -random.nextFloat() * this.widthScale;
         this.xEnd = this.flipped ? this.widthScale : -random.nextFloat() * -this.widthScale;
         return;
      default:
         this.flipped = random.nextBoolean();
         this.xStart = this.flipped ? -this.widthScale : -random.nextFloat() * this.widthScale;
         this.xEnd = this.flipped ? this.widthScale : -random.nextFloat() * -this.widthScale;
      }
   }

   public void randomizeRotation() {
      switch(this.variant) {
      case 0:
         this.rotationStart = 0.0F;
         // Up to 4 × 360 = 1440 degrees, spread by updateRotation's linear blend over progress.
         this.rotationEnd = random.nextFloat() * 360.0F * 4.0F;
         return;
      default:
         this.rotationStart = 0.0F;
         // Up to 8 × 360 = 2880 degrees.
         this.rotationEnd = random.nextFloat() * 360.0F * 8.0F;
      }
   }

   // Scale keeps its current values for both variants.
   public void randomizeScale() {
      switch(this.variant) {
      case 0:
         return;
      default:
      }
   }

   public void setDefaultY() {
      switch(this.variant) {
      case 0:
         // When flipped, y starts in [0, heightScale) and ends in (-heightScale, 0]; otherwise the
         // particle falls from heightScale to -heightScale.
         this.yStart = this.flipped ? random.nextFloat() * this.heightScale : this.heightScale;
         this.yEnd = this.flipped ? random.nextFloat() * -this.heightScale : -this.heightScale;
         return;
      default:
         this.yStart = this.flipped ? random.nextFloat() * this.heightScale : this.heightScale;
         this.yEnd = this.flipped ? random.nextFloat() * -this.heightScale : -this.heightScale;
      }
   }

   public void resetAlpha() {
      switch(this.variant) {
      case 0:
         // Start equals end: a random value below maxAlpha, or 0 when maxAlpha is 0 or less.
         this.alphaStart = this.alphaEnd = randomRange(0.0F, this.maxAlpha);
         return;
      default:
         this.alphaStart = this.alphaEnd = randomRange(0.0F, this.maxAlpha);
      }
   }

   public void resetProgress() {
      switch(this.variant) {
      case 0:
         // interpolatorLife is set only by this class's initInterpolators, so setupDefaults must
         // run first.
         this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
         return;
      default:
         this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
      }
   }

   public void updateRotation() {
      switch(this.variant) {
      case 0:
         super.updateRotation();
         return;
      default:
         super.updateRotation();
      }
   }

   public void updateScale() {
      switch(this.variant) {
      case 0:
         // Ignores scaleStart and scaleEnd.
         this.scale = 1.0F;
         return;
      default:
         this.scale = 1.0F;
      }
   }
}
