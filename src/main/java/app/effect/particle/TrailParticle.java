/*
 * Runs one of several particle behaviours selected by variant. The four-argument constructor takes
 * a variant, with 0 to 4 handled here: moving particles, each with its own path, scale,
 * interpolators and lifetime range. The six-argument constructor fixes variant 5, a clipped sprite
 * pinned to a spot that depends on its type, with an optional slow spin. Each override switches on
 * variant and defers to Particle for cases it does not handle. Variants 0 to 3 expire by time,
 * variant 4 by passing -heightScale or reaching zero scale, and every other variant never expires.
 */
package app.effect.particle;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.effect.EaseInOutInterpolator;

import util.RandomRange;

public final class TrailParticle extends Particle {
    public final int variant;

    public TrailParticle(int variant, int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
        this.variant = variant;
    }

    public TrailParticle(int[] frames, int[] widths, int[] heights, int type, int[] typeFrames, boolean repeat) {
        super(frames, widths, heights, type, typeFrames, repeat);
        this.variant = 5;
    }

    @Override
    public void onInit() {
        switch (variant) {
            // Variant 5 turns half a unit per updateRotation call, in a direction chosen at
            // random.
            case 5 -> spin = random.nextBoolean() ? 0.5f : -0.5f;
        }
    }

    @Override
    public void randomizeRotation() {
        switch (variant) {
            // Variants 0 and 1 leave the rotation range untouched, since updateRotation pins their
            // rotation at 0 anyway.
            case 0, 1 -> {
            }
            case 2 -> {
                rotationStart = 0;
                rotationEnd = 0;
            }
            case 3 -> {
                rotationStart = randomRange(-360f, 360f);
                rotationEnd = randomRange(-360f, 360f);
            }
            case 4 -> super.randomizeRotation();
            default -> super.randomizeRotation();
        }
    }

    @Override
    public void initialize() {
        switch (variant) {
            case 0, 1, 4 -> super.initialize();
            case 2 -> {
                xStart = randomRange(-widthScale, widthScale);
                xEnd = xStart;
                // Variant 2 falls straight down at one random x, from 1.5 * heightScale to
                // -heightScale, and its alpha pair is drawn here with both ends equal.
                yStart = heightScale * 1.5f;
                yEnd = -heightScale;
                alphaStart = randomRange(0f, maxAlpha);
                alphaEnd = alphaStart;
            }
            case 3 -> {
                // Variant 3 starts with x in [-1.5, -0.4] widthScale and y in [1.2, 1.3]
                // heightScale. It ends with x in [-0.5, 0] widthScale and y in [0, 0.6]
                // heightScale.
                xStart = randomRange(-widthScale * 1.5f, -widthScale * 0.4f);
                xEnd = randomRange(-widthScale * 0.5f, 0f);
                yStart = randomRange(heightScale * 1.2f, heightScale * 1.3f);
                yEnd = randomRange(0f, heightScale * 0.6f);
            }
            default -> super.initialize();
        }
    }

    @Override
    public void randomizeScale() {
        switch (variant) {
            case 0 -> scaleEnd = scaleStart = com.google.android.gms.internal.ads.a_2.k(random, 0.6f, 0.5f);
            // Variant 1 sets nothing here, because updateScale fixes its scale at 1.5.
            case 1 -> {
            }
            case 2 -> {
                scaleStart = 1f;
                scaleEnd = 1f;
            }
            case 4 -> {
                scaleStart = 1.5f;
                scaleEnd = 1.5f;
            }
            default -> super.randomizeScale();
        }
    }

    @Override
    public void randomizeX() {
        switch (variant) {
            case 0 -> {
                xStart = RandomRange.nextFloat(random, 2f, 1f) * widthScale;
                // xEnd is built from xStart and a second random draw. Variant 4 passes 6f where
                // variants 0 and 1 pass 2f.
                xEnd = android.support.v4.media.MathHelpers.mulDivAdd(RandomRange.nextFloat(random, 2f, 1f), widthScale, 2f, xStart);
            }
            case 1 -> {
                xStart = RandomRange.nextFloat(random, 2f, 1f) * widthScale;
                xEnd = android.support.v4.media.MathHelpers.mulDivAdd(RandomRange.nextFloat(random, 2f, 1f), widthScale, 2f, xStart);
            }
            case 4 -> {
                xStart = RandomRange.nextFloat(random, 2f, 1f) * widthScale;
                xEnd = android.support.v4.media.MathHelpers.mulDivAdd(RandomRange.nextFloat(random, 2f, 1f), widthScale, 6f, xStart);
            }
            default -> super.randomizeX();
        }
    }

    @Override
    public void setDefaultY() {
        switch (variant) {
            case 0 -> {
                // Variant 0 travels from -heightScale to 1.1 * heightScale, the opposite direction
                // to variant 2's fall.
                yStart = -heightScale;
                yEnd = heightScale * 1.1f;
            }
            case 1 -> {
                yStart = RandomRange.nextFloat(random, 2f, 1f) * heightScale;
                yEnd = android.support.v4.media.MathHelpers.mulDivAdd(RandomRange.nextFloat(random, 2f, 1f), heightScale, 2f, yStart);
            }
            case 4 -> super.setDefaultY();
            default -> super.setDefaultY();
        }
    }

    @Override
    public void resetAlpha() {
        switch (variant) {
            // Variants 0, 1 and 4 use a single draw below maxAlpha for both alpha ends.
            case 0, 1, 4 -> {
                alphaStart = randomRange(0f, maxAlpha);
                alphaEnd = alphaStart;
            }
            default -> super.resetAlpha();
        }
    }

    @Override
    public void resetProgress() {
        switch (variant) {
            case 0 -> lifeFactor = interpolatorLife.getInterpolation(progress);
            case 1 -> lifeFactor = interpolatorLife.getInterpolation(progress);
            // Variant 2 gets no interpolatorLife and never reads one. Its lifeFactor stays at
            // whatever onFinish set.
            case 2 -> {
            }
            case 3 -> lifeFactor = interpolatorLife.getInterpolation(progress);
            default -> super.resetProgress();
        }
    }

    @Override
    public void updateRotation() {
        switch (variant) {
            case 0 -> rotation = 0f;
            case 1 -> rotation = 0f;
            case 5 -> {
                // Types 2 to 6 accumulate spin. Starting from 0 at 0.5 per call, rotation first
                // exceeds 360 on the 721st call (360.5) and is reset to 0. Types 0 and 1 skip the
                // check and go straight to the reset, so they never rotate. Other types keep their
                // rotation unchanged.
                switch (type) {
                    case 2, 3, 4, 5, 6 -> {
                        // Keep spinning until a full turn in either direction, then start over
                        if (!(Math.abs(rotation += spin) > 360f)) return;
                    }
                    case 0, 1 -> {
                    }
                    default -> {
                        return;
                    }
                }
                rotation = 0f;
            }
            default -> super.updateRotation();
        }
    }

    @Override
    public void updatePositionAndAlpha() {
        switch (variant) {
            case 5 -> {
                // Zeroing progress on every update holds variant 5 at its start. Each type case
                // then pins the sprite near an edge pair, offset in proportion to its frame size.
                progress = 0f;
                switch (type) {
                    case 0 -> {
                        // Example for type 0: frame width 100, bitmap width 1080 and widthScale 1
                        // give posX = 1 - 100/1080 * 7/8 ≈ 0.919.
                        posX = widthScale - getFrameWidth() * 1f / bitmapWidth * widthScale * 7f / 8f;
                        posY = heightScale - getFrameHeight() * 1f / bitmapHeight * heightScale;
                    }
                    case 1 -> {
                        posX = -widthScale + getFrameWidth() * 1f / bitmapWidth * widthScale * 7f / 8f;
                        posY = -heightScale + getFrameHeight() * 1f / bitmapHeight * heightScale;
                    }
                    case 2 -> {
                        posX = widthScale - getFrameWidth() * 1.5f / bitmapWidth * widthScale;
                        posY = heightScale - getFrameHeight() * 3f / bitmapHeight * heightScale;
                    }
                    case 3 -> {
                        posX = widthScale - getFrameWidth() * 1.2f / bitmapWidth * widthScale;
                        posY = heightScale - getFrameHeight() * 4f / bitmapHeight * heightScale;
                    }
                    case 4 -> {
                        posX = widthScale - getFrameWidth() * 3.5f / bitmapWidth * widthScale;
                        posY = heightScale - getFrameHeight() * 1.5f / bitmapHeight * heightScale;
                    }
                    case 5 -> {
                        posX = -widthScale + getFrameWidth() * 0.8f / bitmapWidth * widthScale;
                        posY = -heightScale + getFrameHeight() * 3f / bitmapHeight * heightScale;
                    }
                    case 6 -> {
                        posX = -widthScale + getFrameWidth() * 1f / bitmapWidth * widthScale;
                        posY = -heightScale + getFrameHeight() * 1.2f / bitmapHeight * heightScale;
                    }
                    // Unknown types leave the position unchanged.
                    default -> {
                    }
                }
            }
            default -> super.updatePositionAndAlpha();
        }
    }

    @Override
    public void updateScale() {
        switch (variant) {
            case 0 -> super.updateScale();
            // Variant 1 is drawn at a fixed 1.5 regardless of scaleStart, and variants 3 and 5 at
            // 1.
            case 1 -> scale = 1.5f;
            case 3 -> scale = 1f;
            case 5 -> scale = 1f;
            default -> super.updateScale();
        }
    }

    @Override
    public final boolean isExpired() {
        return switch (variant) {
            case 0 -> elapsedTime > lifetime;
            case 1 -> elapsedTime > lifetime;
            case 2 -> elapsedTime >= lifetime;
            case 3 -> elapsedTime > lifetime;
            // Variant 4 ends on position or scale, not on lifetime. Every variant not listed,
            // including 5, never expires.
            case 4 -> posY < -heightScale || scale <= 0f;
            default -> false;
        };
    }

    @Override
    public void initInterpolators() {
        switch (variant) {
            case 0 -> {
                interpolatorX = new LinearInterpolator();
                interpolatorY = interpolatorX;
                interpolatorAlpha = interpolatorX;
                interpolatorScale = interpolatorX;
                interpolatorRotation = interpolatorX;
                interpolatorLife = new EaseInOutInterpolator(0.125f, 1f);
            }
            case 1 -> {
                interpolatorX = new LinearInterpolator();
                interpolatorY = interpolatorX;
                interpolatorAlpha = interpolatorX;
                interpolatorScale = interpolatorX;
                interpolatorRotation = interpolatorX;
                // Variant 1 uses the one-argument ease constructor. Variant 2 below sets no
                // interpolatorLife, and its resetProgress branch never reads one.
                interpolatorLife = new EaseInOutInterpolator(0.125f);
            }
            case 2 -> {
                interpolatorX = new LinearInterpolator();
                // Variant 2's vertical motion accelerates with factor 2, while its x, alpha, scale
                // and rotation run linearly.
                interpolatorY = new AccelerateInterpolator(2f);
                interpolatorAlpha = interpolatorX;
                interpolatorScale = interpolatorX;
                interpolatorRotation = interpolatorX;
            }
            case 3 -> {
                interpolatorX = new AccelerateInterpolator(2f);
                interpolatorY = interpolatorX;
                interpolatorAlpha = interpolatorX;
                interpolatorScale = interpolatorX;
                interpolatorLife = new EaseInOutInterpolator(0f, 0.9f);
                interpolatorRotation = new LinearInterpolator();
            }
            case 4 -> {
                interpolatorX = new LinearInterpolator();
                interpolatorY = new LinearInterpolator();
                interpolatorAlpha = interpolatorX;
                // Scale follows an accelerate-decelerate curve, and this variant's isExpired also
                // checks for scale <= 0.
                interpolatorScale = new AccelerateDecelerateInterpolator();
                interpolatorRotation = new LinearInterpolator();
            }
            default -> super.initInterpolators();
        }
    }

    @Override
    public void initLifetime() {
        switch (variant) {
            case 0 -> {
                // Lifetime bounds per variant. Variant 5 keeps the inherited bounds, though it
                // never expires.
                minLifetime = 8000;
                maxLifetime = 16000;
            }
            case 1 -> {
                minLifetime = 4000;
                maxLifetime = 8000;
            }
            case 2 -> {
                minLifetime = 2000;
                maxLifetime = 5000;
            }
            case 3 -> {
                minLifetime = 3000;
                maxLifetime = 8000;
            }
            case 4 -> {
                minLifetime = 5000;
                maxLifetime = 11000;
            }
            default -> super.initLifetime();
        }
    }

    @Override
    public void onResume() {
        switch (variant) {
            case 5 -> {
                switch (type) {
                    // Clip size is a fraction of the bitmap's shorter side, truncated to an int.
                    // For 1080, types 0 to 4 give 540, 469, 135, 166 and 127, and types 5 and 6
                    // match types 2 and 3.
                    case 0 -> clipHeight = (int) (Math.min(bitmapWidth, bitmapHeight) / 2f);
                    case 1 -> clipHeight = (int) (Math.min(bitmapWidth, bitmapHeight) / 2.3f);
                    case 2, 5 -> clipHeight = (int) (Math.min(bitmapWidth, bitmapHeight) / 8f);
                    case 3, 6 -> clipHeight = (int) (Math.min(bitmapWidth, bitmapHeight) / 6.5f);
                    case 4 -> clipHeight = (int) (Math.min(bitmapWidth, bitmapHeight) / 8.5f);
                    default -> {
                    }
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void onFinish() {
        switch (variant) {
            // Variant 2 gets a random lifeFactor from randomRange(0.3, 1) here, and resetProgress
            // leaves that value alone.
            case 2 -> lifeFactor = randomRange(0.3f, 1f);
            default -> {
            }
        }
    }

    @Override
    public boolean isClipParticle() {
        switch (variant) {
            // Only variant 5 turns clipping on here; other variants defer to Particle.
            case 5:
                return true;

            default:
                return super.isClipParticle();
        }
    }
}
