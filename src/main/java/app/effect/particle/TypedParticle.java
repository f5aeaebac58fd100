/*
 * Configures one of several particle behaviours chosen by the type field: each hook switches on it
 * to set paths, scale, rotation, interpolators, lifetime ranges, expiry tests and clip or clamp
 * sizes, and falls back to the base Particle logic where a type has no case. Type 5, fixed by the
 * six-argument constructor, branches again on the base class's own type field, read through
 * super.type as a mode of 0 or 1, and several hooks do nothing for type 5 with any other mode.
 * Some hooks read fields that others set: type 4's setDefaultY uses xStart, and type 5 mode 0's
 * initialize uses scaleStart.
 */
package app.effect.particle;

import android.view.animation.LinearInterpolator;

import app.effect.EaseInOutInterpolator;
import app.effect.MultiStopInterpolator;

import java.util.Random;

import util.RandomRange;

public final class TypedParticle extends Particle {
    /**
     * Hides Particle's field of the same name; this.type picks the behaviour, while super.type
     * still reaches the base field that type 5 reads as a mode.
     */
    public final int type;

    @Override
    public final void randomizeRotation() {
        switch (this.type) {
            case 0:
                this.rotationStart = 0.0f;
                // Three full turns per unit of the random value: randomRange's result is
                // multiplied by 1080 degrees.
                this.rotationEnd = Particle.randomRange(-1.0f, 1.0f) * 360.0f * 3.0f;
                return;
            case 1:
                this.rotationStart = 0.0f;
                // nextFloat lies in [0, 1), so the particle turns forward by up to 1800 degrees,
                // five full turns.
                this.rotationEnd = Particle.random.nextFloat() * 360.0f * 5.0f;
                return;
            case 2:
                super.randomizeRotation();
                return;
            case 3:
                // rotationEnd is left as it was; updateRotation for type 3 multiplies this -5 by
                // the rotation interpolator's output instead of moving toward an end angle.
                this.rotationStart = -5.0f;
                return;
            case 4:
                // Type 4 keeps its rotation fields untouched, and updateRotation pins its rotation
                // to 0.
                return;
            default: {
                // The default type also depends on the base particle's mode.
                int mode = super.type;
                if (mode == 0) {
                    this.rotationStart = 0.0f;
                    // Mode 0 turns a random amount in [-720, 720); mode 1 makes exactly one
                    // backward turn; any other mode leaves the rotation fields untouched.
                    this.rotationEnd = ((Particle.random.nextFloat() * 2.0f) - 1.0f) * 720.0f;
                } else if (mode == 1) {
                    this.rotationStart = 0.0f;
                    this.rotationEnd = -360.0f;
                }
                return;
            }
        }
    }

    @Override
    public void initialize() {
        switch (this.type) {
            case 0: {
                // Type 0 passes randomRange the bounds -0.5 to 1 widthScale for the start x and -2
                // to 0.5 widthScale for the end x, and -0.5 heightScale to 0 for the start y,
                // ending at a fixed y of -1.2 heightScale; both alpha fields are zeroed.
                this.xStart = Particle.randomRange(-this.widthScale * 0.5f, this.widthScale);
                float width = this.widthScale;
                this.xEnd = Particle.randomRange(-width * 2.0f, 0.5f * width);
                this.yStart = Particle.randomRange((-this.heightScale) * 0.5f, 0.0f);
                this.yEnd = (-this.heightScale) * 1.2f;
                this.alphaStart = 0.0f;
                this.alphaEnd = 0.0f;
                return;
            }
            case 1: {
                float width = this.widthScale;
                // Type 1 starts between the bounds -1.2 and -1.1 widthScale, with y within a
                // quarter of heightScale of 0, and a coin flip makes it end either at x = 1.1
                // widthScale or at y = 1.1 heightScale, the other coordinate coming from
                // MathHelpers.
                this.xStart = Particle.randomRange(-width * 1.2f, -width * 1.1f);
                float height = this.heightScale;
                this.yStart = Particle.randomRange(-height / 4.0f, height / 4.0f);
                Random random = Particle.random;
                if (random.nextBoolean()) {
                    this.xEnd = this.widthScale * 1.1f;
                    float offset = this.heightScale * 3.0f / 4.0f;
                    this.yEnd = android.support.v4.media.MathHelpers.mulDivAdd(random.nextFloat(), this.heightScale, 4.0f, offset);
                } else {
                    float offset = this.widthScale * 3.0f / 4.0f;
                    this.xEnd = android.support.v4.media.MathHelpers.mulDivAdd(random.nextFloat(), this.widthScale, 4.0f, offset);
                    this.yEnd = this.heightScale * 1.1f;
                }
                return;
            }
            case 5: {
                int mode = super.type;
                if (mode != 0) {
                    if (mode == 1) {
                        // Mode 1 stays fixed at the origin; any mode other than 0 or 1 leaves the
                        // path fields as they were.
                        this.xEnd = 0.0f;
                        this.xStart = 0.0f;
                        this.yEnd = 0.0f;
                        this.yStart = 0.0f;
                    }
                } else {
                    this.xStart = 0.0f;
                    this.yStart = 0.0f;
                    // Mode 0 moves out from the origin at a random angle, converted from degrees
                    // to radians, over a distance of 1.5 × scaleStart × the diagonal. With
                    // widthScale 3, heightScale 4 and scaleStart 0.4 the distance is 5 × 0.4 × 1.5
                    // = 3, and an angle of 90 degrees ends near (3, 0), since sine drives x and
                    // cosine drives y.
                    float angle = (float) (Particle.random.nextFloat() * 360.0f * Math.PI / 180.0d);
                    // Reads scaleStart, so randomizeScale must already have set it for the
                    // distance to reflect this particle's own scale.
                    float distance = (float) Math.hypot(this.widthScale, this.heightScale) * this.scaleStart * 1.5f;
                    this.xEnd = this.xStart + (float) (Math.sin(angle) * distance);
                    this.yEnd = this.yStart + (float) (Math.cos(angle) * distance);
                }
                return;
            }
            default:
                // Types 2, 3 and 4 use the base path.
                super.initialize();
                return;
        }
    }

    @Override
    public void randomizeScale() {
        switch (this.type) {
            case 1:
                // Types 1 and 4 keep whatever scale fields they already hold; updateScale then
                // pins type 1 to 1 and leaves type 4's scale alone.
                return;
            case 2: {
                float sharedScale = com.google.android.gms.internal.ads.a_2.k(Particle.random, 0.7f, 0.3f);
                // One draw serves as both start and end, so the scale stays constant.
                this.scaleEnd = sharedScale;
                this.scaleStart = sharedScale;
                return;
            }
            case 4:
                return;
            case 5: {
                int mode = super.type;
                if (mode != 0) {
                    if (mode == 1) {
                        // Mode 1 gets a fixed scale of 1; mode 0 draws one shared scale below,
                        // which initialize reads through scaleStart.
                        this.scaleEnd = 1.0f;
                        this.scaleStart = 1.0f;
                    }
                    return;
                }
                float sharedScale = com.google.android.gms.internal.ads.a_2.k(Particle.random, 0.3f, 0.2f);
                this.scaleEnd = sharedScale;
                this.scaleStart = sharedScale;
                return;
            }
            default:
                super.randomizeScale();
                return;
        }
    }

    @Override
    public void randomizeX() {
        // Both non-4 branches call the base, so only type 4 has its own x: start and end are each
        // RandomRange × widthScale × 7/8, drawn independently.
        if (this.type == 2) {
            super.randomizeX();
        } else if (this.type != 4) {
            super.randomizeX();
        } else {
            Random random = Particle.random;
            this.xStart = ((RandomRange.nextFloat(random, 2.0f, 1.0f) * this.widthScale) * 7.0f) / 8.0f;
            this.xEnd = ((RandomRange.nextFloat(random, 2.0f, 1.0f) * this.widthScale) * 7.0f) / 8.0f;
        }
    }

    @Override
    public void setDefaultY() {
        if (this.type == 2) {
            // Type 2 draws its start and end y independently, each as RandomRange × heightScale.
            this.yStart = RandomRange.nextFloat(Particle.random, 2.0f, 1.0f) * this.heightScale;
            this.yEnd = RandomRange.nextFloat(Particle.random, 2.0f, 1.0f) * this.heightScale;
        } else if (this.type != 4) {
            super.setDefaultY();
        } else {
            float xStart = this.xStart;
            // Type 4 builds yStart from xStart, so randomizeX must run first, and then builds yEnd
            // from yStart.
            float start = android.support.v4.media.MathHelpers.mulDivAdd(RandomRange.nextFloat(Particle.random, 2.0f, 1.0f), this.heightScale, 2.0f, xStart);
            this.yStart = start;
            this.yEnd = android.support.v4.media.MathHelpers.mulDivAdd(RandomRange.nextFloat(Particle.random, 2.0f, 1.0f), this.heightScale, 2.0f, start);
        }
    }

    @Override
    public void resetProgress() {
        switch (this.type) {
            case 0:
                this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
                return;
            case 1:
                // Type 1 keeps a constant life factor of 1 and never reads interpolatorLife, which
                // its initInterpolators case does not set.
                this.lifeFactor = 1.0f;
                return;
            case 2:
                this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
                return;
            case 4:
                this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
                return;
            case 5: {
                int mode = super.type;
                if (mode == 0) {
                    this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
                } else if (mode == 1) {
                    this.lifeFactor = 1.0f;
                }
                return;
            }
            default:
                super.resetProgress();
                return;
        }
    }

    @Override
    public void updateRotation() {
        switch (this.type) {
            case 3:
                // An interpolator output of 1 gives a rotation of -5 degrees, and an output of 0
                // gives none.
                this.rotation = this.interpolatorRotation.getInterpolation(this.progress) * this.rotationStart;
                return;
            case 4:
                this.rotation = 0.0f;
                return;
            default:
                super.updateRotation();
                return;
        }
    }

    @Override
    public void updatePositionAndAlpha() {
        switch (this.type) {
            case 3: {
                float offset = -this.widthScale;
                // Type 3's x ignores progress: 0.9 × the normalized frame width, shifted left by
                // widthScale. Only y moves, from 0.7 heightScale by an amount MathHelpers derives
                // from interpolatorY; alpha is not touched.
                this.posX = normalizeWidth(getFrameWidth()) * 0.9f + offset;
                float base = this.heightScale * 0.7f;
                this.posY = android.support.v4.media.MathHelpers.mulMulAdd(this.interpolatorY.getInterpolation(this.progress), this.heightScale, 0.01f, base);
                return;
            }
            case 4:
                super.updatePositionAndAlpha();
                // fillBounds runs after the base update so it uses this frame's posX and posY.
                fillBounds(this.bounds, this.posX, this.posY);
                return;
            default:
                super.updatePositionAndAlpha();
                return;
        }
    }

    @Override
    public void updateScale() {
        switch (this.type) {
            case 0:
                this.scale = 1.0f;
                return;
            case 1:
                this.scale = 1.0f;
                return;
            case 3:
                this.scale = 1.0f;
                return;
            case 4:
                // Type 4 leaves scale as it is and skips the base update.
                return;
            default:
                super.updateScale();
                return;
        }
    }

    @Override
    public final void initInterpolators() {
        switch (this.type) {
            case 0:
                this.interpolatorX = new LinearInterpolator();
                this.interpolatorY = new LinearInterpolator();
                // interpolatorAlpha shares the X interpolator's instance, so both follow the same
                // linear curve.
                this.interpolatorAlpha = this.interpolatorX;
                this.interpolatorScale = new LinearInterpolator();
                this.interpolatorRotation = new LinearInterpolator();
                this.interpolatorLife = new EaseInOutInterpolator(0.125f, 0.875f);
                return;
            case 1: {
                // One LinearInterpolator instance serves four slots; interpolatorAlpha and
                // interpolatorLife are not assigned here.
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                this.interpolatorX = linearInterpolator;
                this.interpolatorY = linearInterpolator;
                this.interpolatorScale = linearInterpolator;
                this.interpolatorRotation = linearInterpolator;
                return;
            }
            case 2:
                // Calling the base first lets the line below have the last word on
                // interpolatorLife.
                super.initInterpolators();
                this.interpolatorLife = new EaseInOutInterpolator(0.125f);
                return;
            case 3:
                this.interpolatorX = new LinearInterpolator();
                this.interpolatorY = new MultiStopInterpolator(0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f);
                this.interpolatorAlpha = this.interpolatorX;
                // Alpha and scale end up on the same LinearInterpolator as X, while Y and rotation
                // use MultiStopInterpolator curves; interpolatorLife is not set, and resetProgress
                // sends type 3 to the base.
                this.interpolatorScale = this.interpolatorAlpha;
                this.interpolatorRotation = new MultiStopInterpolator(0.0f, 1.0f, 0.0f, 1.0f, 0.0f);
                return;
            case 4: {
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                this.interpolatorX = linearInterpolator;
                this.interpolatorY = linearInterpolator;
                this.interpolatorScale = linearInterpolator;
                this.interpolatorRotation = linearInterpolator;
                this.interpolatorLife = new EaseInOutInterpolator(0.125f, 0.75f);
                return;
            }
            default:
                super.initInterpolators();
                // Type 5 and any type without its own case use the base interpolators plus this
                // life interpolator.
                this.interpolatorLife = new EaseInOutInterpolator(0.0f, 0.125f);
                return;
        }
    }

    @Override
    public final void initLifetime() {
        int type = this.type;
        if (type == 0) {
            this.maxLifetime = 10000;
            this.minLifetime = 6000;
        } else if (type == 1) {
            this.minLifetime = 10000;
            this.maxLifetime = 18000;
        } else if (type == 2) {
            this.minLifetime = 5000;
            this.maxLifetime = 10000;
        } else if (type == 3) {
            this.maxLifetime = 10000;
            this.minLifetime = 8000;
        } else if (type != 4) {
            int mode = super.type;
            if (mode == 0) {
                this.minLifetime = 8000;
                this.maxLifetime = 16000;
            } else if (mode == 1) {
                this.minLifetime = 20000;
                this.maxLifetime = 20000;
            }
        } else {
            this.minLifetime = 8000;
            this.maxLifetime = 16000;
        }
    }

    @Override
    public boolean isLotusLampParticle() {
        if (this.type != 3) {
            return super.isLotusLampParticle();
        }
        return true;
    }

    @Override
    public boolean isClipParticle() {
        if (this.type == 1) {
            return true;
        }
        if (this.type == 5) {
            // Type 5 clips only in mode 1, the same mode for which onResume sets a clipHeight.
            return super.type == 1;
        }
        return super.isClipParticle();
    }

    @Override
    public boolean isClamped() {
        if (this.type != 5) {
            return super.isClamped();
        }
        // Type 5 clamps only in mode 0, the same mode for which onDestroy sets the clamp fields.
        return super.type == 0;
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
        // When elapsedTime equals lifetime, types 0, 3 and 4 are still live because they compare
        // with >, while types 1, 2 and all others already expire with >=.
        int type = this.type;
        if (type == 0) {
            return this.elapsedTime > this.lifetime;
        }
        if (type == 1) {
            return this.elapsedTime >= this.lifetime;
        }
        if (type == 2) {
            return this.elapsedTime >= this.lifetime;
        }
        if (type == 3) {
            return this.elapsedTime > this.lifetime;
        }
        if (type == 4) {
            return this.elapsedTime > this.lifetime;
        }
        return this.elapsedTime >= this.lifetime;
    }

    @Override
    public void onStart() {
        if (this.type == 3) {
            // Type 3 starts with velocity equal to acceleration and drag 1. The y term is frame
            // height over bitmapHeight as a float division, so a zero bitmapHeight yields infinity
            // or NaN rather than an exception.
            this.accelerationX = (-normalizeWidth(getFrameWidth())) * 1.0f;
            this.accelerationY = ((((float) getFrameHeight()) * 1.0f) / this.bitmapHeight) * 1.0f;
            this.velocityY = this.accelerationY;
            this.velocityX = this.accelerationX;
            this.drag = 1.0f;
        }
    }

    @Override
    public void onResume() {
        int type = this.type;
        if (type == 1) {
            // The int cast truncates: a 100 × 60 bitmap gives 60 / 12 = 5.
            this.clipHeight = (int) (((float) Math.min(this.bitmapWidth, this.bitmapHeight)) / 12.0f);
        } else if (type == 5) {
            if (super.type == 1) {
                // Mode 1 of type 5 uses a third of the width, truncated, so a width of 100 gives
                // 33.
                this.clipHeight = (int) (((float) this.bitmapWidth) / 3.0f);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (this.type == 5) {
            if (super.type == 0) {
                int width = this.bitmapWidth;
                // Mode 0 of type 5 sets both clamp fields from the width, truncated: a width of
                // 100 gives clampMax 8 and clampMin 16.
                this.clampMax = (int) (((float) width) / 12.0f);
                this.clampMin = (int) (((float) width) / 6.0f);
            }
        }
    }

    @Override
    public void randomizeSpin() {
        // Both branches defer to the base, so every type uses the base spin.
        switch (this.type) {
            case 2:
                super.randomizeSpin();
                return;
            default:
                super.randomizeSpin();
                return;
        }
    }

    public TypedParticle(int type, int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
        this.type = type;
    }

    /**
     * Always builds a type 5 particle; the given type goes to the base constructor along with the
     * frame arrays and is not stored in this class's type field.
     */
    public TypedParticle(int[] frames, int[] widths, int[] heights, int type, int[] typeFrames, boolean repeat) {
        super(frames, widths, heights, type, typeFrames, repeat);
        this.type = 5;
    }
}
