/*
 * Configures one of several particle behaviours chosen by the type field, each hook switching on
 * it and falling back to the base Particle logic for types without their own case. Types 0 to 3
 * get their own paths in initialize, a fixed scale of 1 in updateScale, and accelerating or linear
 * interpolators. Type 4 draws its x, y, tint and scale in the randomize hooks and fills bounds
 * after each position step. Type 0 is clipped, with a clip height from onResume, and type 2 is a
 * spin particle with a fixed spin of -60 that skips rotation updates.
 */
package app.effect.particle;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.effect.EaseInOutInterpolator;

import java.util.Random;

import util.RandomRange;

public final class VariantParticle extends Particle {
    /**
     * Hides Particle's field of the same name; every switch in this class reads this value and
     * none reads the base field.
     */
    public final int type;

    @Override
    public void randomizeRotation() {
        int type = this.type;
        // nextFloat is in [0, 1): type 0 ends in [-720, 720), types 1 and 3 in [0, 1800), and type
        // 4 in [-360, 360), while other types use the base rotation.
        if (type != 0) {
            if (type == 1) {
                this.rotationStart = 0.0f;
                this.rotationEnd = Particle.random.nextFloat() * 360.0f * 5.0f;
            } else if (type == 3) {
                this.rotationStart = 0.0f;
                this.rotationEnd = Particle.random.nextFloat() * 360.0f * 5.0f;
            } else if (type != 4) {
                super.randomizeRotation();
            } else {
                this.rotationStart = 0.0f;
                this.rotationEnd = ((Particle.random.nextFloat() * 2.0f) - 1.0f) * 360.0f;
            }
        } else {
            this.rotationStart = 0.0f;
            this.rotationEnd = ((Particle.random.nextFloat() * 2.0f) - 1.0f) * 360.0f * 2.0f;
        }
    }

    @Override
    public void initialize() {
        switch (this.type) {
            case 0: {
                Random random = Particle.random;
                // One coin flip decides both start coordinates, another both end coordinates.
                boolean startSide = random.nextBoolean();
                if (startSide) {
                    // A true flip pins xStart to -widthScale and draws yStart through MathHelpers;
                    // a false flip pins yStart to heightScale and draws xStart instead, so the
                    // start always lies on the line x = -widthScale or the line y = heightScale.
                    this.xStart = -this.widthScale;
                } else {
                    float nextFloat = random.nextFloat();
                    float width = this.widthScale;
                    this.xStart = android.support.v4.media.MathHelpers.subtractMulDiv(width, 3.0f, 4.0f, nextFloat * -width / 4.0f);
                }
                if (!startSide) {
                    this.yStart = this.heightScale;
                } else {
                    float nextFloat = random.nextFloat();
                    float height = this.heightScale;
                    this.yStart = android.support.v4.media.MathHelpers.mulDivAdd(height, 3.0f, 4.0f, nextFloat * height / 4.0f);
                }
                boolean endSide = random.nextBoolean();
                // In the same way, the end lies on x = 1.2 × widthScale or on y = -1.2 ×
                // heightScale, with the other coordinate drawn through MathHelpers.
                if (endSide) {
                    this.xEnd = this.widthScale * 1.2f;
                } else {
                    float nextFloat = random.nextFloat();
                    float width = this.widthScale;
                    this.xEnd = android.support.v4.media.MathHelpers.mulDivAdd(width, 3.0f, 4.0f, nextFloat * width / 4.0f);
                }
                if (!endSide) {
                    this.yEnd = (-this.heightScale) * 1.2f;
                } else {
                    float negativeFloat = -random.nextFloat();
                    float height = this.heightScale;
                    this.yEnd = android.support.v4.media.MathHelpers.subtractMulDiv(height, 3.0f, 4.0f, negativeFloat * height / 4.0f);
                }
                return;
            }
            case 1:
                // Type 1 starts at x = 1.1 widthScale with y between the randomRange bounds 0.7
                // and 1 heightScale, and ends within the bounds 0 to 0.5 widthScale and 0 to 0.2
                // heightScale.
                this.xStart = this.widthScale * 1.1f;
                this.xEnd = Particle.randomRange(0.0f, this.widthScale / 2.0f);
                this.yStart = Particle.randomRange(this.heightScale * 0.7f, this.heightScale);
                this.yEnd = Particle.randomRange(0.0f, this.heightScale * 0.2f);
                return;
            case 2:
                this.xStart = Particle.randomRange((-this.widthScale) * 2.0f, 0.0f);
                // xEnd copies xStart, so type 2 moves only along y, from 2 × heightScale to
                // -heightScale; both alpha fields are zeroed.
                this.xEnd = this.xStart;
                this.yStart = this.heightScale * 2.0f;
                this.yEnd = (-this.heightScale) * 1.0f;
                this.alphaStart = 0.0f;
                this.alphaEnd = 0.0f;
                return;
            case 3:
                // Type 3 starts within the bounds -1.3 to -1 widthScale and 0.7 to 1.2
                // heightScale, and ends within -0.5 to 0 widthScale and 0 to 0.6 heightScale.
                this.xStart = Particle.randomRange((-this.widthScale) * 1.3f, (-this.widthScale) * 1.0f);
                this.xEnd = Particle.randomRange((-this.widthScale) * 0.5f, 0.0f);
                this.yStart = Particle.randomRange(this.heightScale * 0.7f, this.heightScale * 1.2f);
                this.yEnd = Particle.randomRange(0.0f, this.heightScale * 0.6f);
                return;
            default:
                // Type 4 and any type without its own case use the base path.
                super.initialize();
                return;
        }
    }

    @Override
    public void randomizeScale() {
        int type = this.type;
        // Type 0 keeps its scale fields as they are and type 4 gets a fixed 1; updateScale also
        // forces type 0's scale to 1.
        if (type != 0) {
            if (type != 4) {
                super.randomizeScale();
                return;
            }
            this.scaleEnd = 1.0f;
            this.scaleStart = 1.0f;
        }
    }

    @Override
    public void randomizeX() {
        if (this.type != 4) {
            super.randomizeX();
            return;
        }
        Random random = Particle.random;
        float start = ((RandomRange.nextFloat(random, 2.0f, 1.0f) * this.widthScale) * 7.0f) / 8.0f;
        this.xStart = start;
        // xEnd is built from xStart through MathHelpers with a second RandomRange draw, so the end
        // depends on where the particle started.
        this.xEnd = android.support.v4.media.MathHelpers.mulDivAdd(RandomRange.nextFloat(random, 2.0f, 1.0f), this.widthScale, 6.0f, start);
    }

    @Override
    public void setDefaultY() {
        if (this.type != 4) {
            super.setDefaultY();
        } else {
            // Type 4 runs from heightScale down to -1.2 × heightScale in y.
            this.yEnd = (-this.heightScale) * 1.2f;
            this.yStart = this.heightScale;
        }
    }

    @Override
    public final void resetProgress() {
        int type = this.type;
        if (type == 0) {
            this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
        } else if (type == 1) {
            this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
        } else if (type == 2) {
            // Type 2 alone keeps a constant life factor of 1, and its initInterpolators case never
            // sets interpolatorLife; every other type reads the life interpolator.
            this.lifeFactor = 1.0f;
        } else if (type != 3) {
            this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
        } else {
            this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
        }
    }

    @Override
    public void updateRotation() {
        int type = this.type;
        if (type != 0) {
            // Type 2 skips the rotation update entirely, so rotation keeps whatever value it
            // holds; all other types use the base update.
            if (type != 2) {
                super.updateRotation();
            }
        } else {
            super.updateRotation();
        }
    }

    @Override
    public void updatePositionAndAlpha() {
        if (this.type != 4) {
            super.updatePositionAndAlpha();
            return;
        }
        super.updatePositionAndAlpha();
        // Bounds are filled only after the base update so they use the new posX and posY.
        fillBounds(this.bounds, this.posX, this.posY);
    }

    @Override
    public final void updateScale() {
        switch (this.type) {
            case 0:
                this.scale = 1.0f;
                return;
            case 1:
                this.scale = 1.0f;
                return;
            case 2:
                this.scale = 1.0f;
                return;
            case 3:
                this.scale = 1.0f;
                return;
            // Type 4 and above leave scale untouched, and this class never calls the base
            // updateScale.
            default:
                return;
        }
    }

    @Override
    public final void initInterpolators() {
        switch (this.type) {
            case 0:
                this.interpolatorX = new LinearInterpolator();
                this.interpolatorY = new LinearInterpolator();
                this.interpolatorScale = new LinearInterpolator();
                this.interpolatorRotation = new LinearInterpolator();
                this.interpolatorLife = new EaseInOutInterpolator(0.16666667f, 1.0f);
                return;
            case 1: {
                // Android's AccelerateInterpolator with factor 2 returns t to the fourth power, so
                // halfway through, X, Y, alpha and scale have reached only 0.0625; case 3 repeats
                // this setup.
                AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(2.0f);
                this.interpolatorX = accelerateInterpolator;
                this.interpolatorY = accelerateInterpolator;
                this.interpolatorAlpha = accelerateInterpolator;
                this.interpolatorScale = accelerateInterpolator;
                this.interpolatorLife = new EaseInOutInterpolator(0.0f, 0.9f);
                this.interpolatorRotation = new LinearInterpolator();
                return;
            }
            case 2:
                this.interpolatorX = new LinearInterpolator();
                // The default factor of 1 gives t squared, so y is at 0.25 halfway;
                // interpolatorLife is not set, and resetProgress never reads it for type 2.
                this.interpolatorY = new AccelerateInterpolator();
                this.interpolatorAlpha = this.interpolatorX;
                this.interpolatorScale = new LinearInterpolator();
                this.interpolatorRotation = new LinearInterpolator();
                return;
            case 3: {
                AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(2.0f);
                this.interpolatorX = accelerateInterpolator;
                this.interpolatorY = accelerateInterpolator;
                this.interpolatorAlpha = accelerateInterpolator;
                this.interpolatorScale = accelerateInterpolator;
                this.interpolatorLife = new EaseInOutInterpolator(0.0f, 0.9f);
                this.interpolatorRotation = new LinearInterpolator();
                return;
            }
            default:
                this.interpolatorX = new LinearInterpolator();
                this.interpolatorY = new LinearInterpolator();
                // Type 4 and above ease scale in and out with AccelerateDecelerateInterpolator.
                this.interpolatorScale = new AccelerateDecelerateInterpolator();
                this.interpolatorRotation = new LinearInterpolator();
                this.interpolatorLife = new EaseInOutInterpolator(0.125f, 1.0f);
                return;
        }
    }

    @Override
    public final void initLifetime() {
        int type = this.type;
        if (type == 0) {
            this.minLifetime = 8000;
            this.maxLifetime = 16000;
        } else if (type == 1) {
            this.maxLifetime = 12000;
            this.minLifetime = 6000;
        } else if (type == 2) {
            this.maxLifetime = 12000;
            this.minLifetime = 6000;
        } else if (type == 3) {
            this.maxLifetime = 10000;
            this.minLifetime = 4000;
        } else {
            this.minLifetime = 10000;
            this.maxLifetime = 20000;
        }
    }

    @Override
    public boolean isClipParticle() {
        if (this.type != 0) {
            return super.isClipParticle();
        }
        return true;
    }

    @Override
    public boolean isSpinParticle() {
        if (this.type != 2) {
            return super.isSpinParticle();
        }
        return true;
    }

    @Override
    public final boolean isExpired() {
        // When elapsedTime equals lifetime, types 1, 2 and 3 are still live because they compare
        // with >, while type 0 and types 4 and above expire with >=.
        int type = this.type;
        if (type == 0) {
            return this.elapsedTime >= this.lifetime;
        }
        if (type == 1) {
            return this.elapsedTime > this.lifetime;
        }
        if (type == 2) {
            return this.elapsedTime > this.lifetime;
        }
        if (type == 3) {
            return this.elapsedTime > this.lifetime;
        }
        return this.elapsedTime >= this.lifetime;
    }

    @Override
    public void randomizeTint() {
        if (this.type != 4) {
            super.randomizeTint();
            return;
        }
        Random random = Particle.random;
        // Type 4 sets red and green independently to +1 or -1 and zeroes blue, which gives four
        // possible tint combinations.
        this.tintRed = random.nextBoolean() ? 1.0f : -1.0f;
        this.tintGreen = random.nextBoolean() ? 1.0f : -1.0f;
        this.tintBlue = 0.0f;
    }

    @Override
    public void onResume() {
        if (this.type == 0) {
            // The int cast truncates: a 200 × 100 bitmap gives 100 / 4 = 25.
            this.clipHeight = (int) (((float) Math.min(this.bitmapWidth, this.bitmapHeight)) / 4.0f);
        }
    }

    @Override
    public void randomizeSpin() {
        if (this.type != 2) {
            super.randomizeSpin();
            return;
        }
        // Type 2 keeps a constant spin of -60 from start to end; every other type uses the base
        // spin.
        this.spinStart = -60.0f;
        this.spinEnd = -60.0f;
    }

    /**
     * type is stored as given, and the base constructor receives only the frame and size arrays.
     */
    public VariantParticle(int type, int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
        this.type = type;
    }
}
