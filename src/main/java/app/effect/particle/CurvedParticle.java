/*
 * Moves a particle along a path that a TaggedHolder computes from start and end points plus two
 * control points. The particle has a random end rotation below 720, scale 1, and alphaStart equal
 * to alphaEnd. The two variants run the same code with three differences: the non-zero variant
 * ends further past -heightScale, uses a linear rather than decelerating interpolatorAlpha, and
 * lives 6000 to 12000 instead of 8000 to 16000. setupDefaults must create the PointF fields before
 * randomizeX and setDefaultY write into them. Expiry depends on position, not time.
 */
package app.effect.particle;

import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.effect.EaseInOutInterpolator;

import app.launcher.ui.TaggedHolder;

import util.RandomRange;

public final class CurvedParticle extends Particle {
    public PointF startControl;
    public PointF endControl;
    public PointF startPoint;
    public PointF endPoint;
    public TaggedHolder curveEvaluator;
    public final int variant;

    public CurvedParticle(int variant, int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
        this.variant = variant;
    }

    @Override
    public final void randomizeRotation() {
        switch (variant) {
            case 0 -> {
                rotationStart = 0f;
                // The end angle is drawn in [0, 720), and the start is always 0.
                rotationEnd = random.nextFloat() * 720f;
            }
            default -> {
                rotationStart = 0f;
                rotationEnd = random.nextFloat() * 720f;
            }
        }
    }

    @Override
    public final void randomizeScale() {
        switch (variant) {
            case 0 -> {
                scaleStart = 1f;
                scaleEnd = 1f;
            }
            default -> {
                scaleStart = 1f;
                scaleEnd = 1f;
            }
        }
    }

    @Override
    public final void randomizeX() {
        switch (variant) {
            case 0 -> {
                xStart = RandomRange.nextFloat(random, 2f, 1f) * widthScale;
                // xEnd is xStart plus a second random draw scaled by widthScale.
                xEnd = RandomRange.nextFloat(random, 2f, 1f) * widthScale + xStart;
                // startPoint and endPoint mirror the scalar start and end values, so the
                // evaluator, which receives these points in updatePositionAndAlpha, follows the
                // same path.
                startPoint.x = xStart;
                endPoint.x = xEnd;
                startControl.x = RandomRange.nextFloat(random, 2f, 1f) * widthScale;
                startControl.y = RandomRange.nextFloat(random, 2f, 1f) * heightScale;
                endControl.x = RandomRange.nextFloat(random, 2f, 1f) * widthScale;
                endControl.y = RandomRange.nextFloat(random, 2f, 1f) * heightScale;
                // Setting first and second to the current control points ties the evaluator to
                // these objects, whatever it was constructed with.
                curveEvaluator.first = startControl;
                curveEvaluator.second = endControl;
            }
            default -> {
                xStart = RandomRange.nextFloat(random, 2f, 1f) * widthScale;
                xEnd = RandomRange.nextFloat(random, 2f, 1f) * widthScale + xStart;
                startPoint.x = xStart;
                endPoint.x = xEnd;
                startControl.x = RandomRange.nextFloat(random, 2f, 1f) * widthScale;
                startControl.y = RandomRange.nextFloat(random, 2f, 1f) * heightScale;
                endControl.x = RandomRange.nextFloat(random, 2f, 1f) * widthScale;
                endControl.y = RandomRange.nextFloat(random, 2f, 1f) * heightScale;
                curveEvaluator.first = startControl;
                curveEvaluator.second = endControl;
            }
        }
    }

    @Override
    public final void setDefaultY() {
        switch (variant) {
            case 0 -> {
                yStart = heightScale;
                yEnd = -heightScale;
                startPoint.y = yStart;
                endPoint.y = yEnd;
            }
            default -> {
                yStart = heightScale;
                // Pushes the end below -heightScale by twice the frame height as a fraction of the
                // bitmap. A 100-pixel frame in a 1920-pixel bitmap with heightScale 1 gives -1 -
                // 0.104 = -1.104.
                yEnd = -heightScale - getFrameHeight() * 2f / bitmapHeight * heightScale;
                startPoint.y = yStart;
                endPoint.y = yEnd;
            }
        }
    }

    @Override
    public final void resetAlpha() {
        switch (variant) {
            case 0 -> {
                alphaStart = randomRange(0f, maxAlpha);
                // alphaEnd copies alphaStart, a single draw from randomRange(0, maxAlpha).
                alphaEnd = alphaStart;
            }
            default -> {
                alphaStart = randomRange(0f, maxAlpha);
                alphaEnd = alphaStart;
            }
        }
    }

    @Override
    public final void resetProgress() {
        switch (variant) {
            // lifeFactor follows the ease curve built in initInterpolators rather than raw
            // progress.
            case 0 -> lifeFactor = interpolatorLife.getInterpolation(progress);
            default -> lifeFactor = interpolatorLife.getInterpolation(progress);
        }
    }

    @Override
    public final void updatePositionAndAlpha() {
        switch (variant) {
            case 0 -> {
                // Position comes only from the curve evaluator. interpolatorX and interpolatorY
                // are not read here.
                PointF p = curveEvaluator.bezierPoint(progress, startPoint, endPoint);
                posX = p.x;
                posY = p.y;
                // The null check leaves alpha at its current value when no alpha interpolator is
                // set.
                if (interpolatorAlpha != null) {
                    float alphaProgress = interpolatorAlpha.getInterpolation(progress);
                    alpha = lerp(alphaStart, alphaEnd, alphaProgress);
                }
            }
            default -> {
                PointF p = curveEvaluator.bezierPoint(progress, startPoint, endPoint);
                posX = p.x;
                posY = p.y;
                if (interpolatorAlpha != null) {
                    float alphaProgress = interpolatorAlpha.getInterpolation(progress);
                    alpha = lerp(alphaStart, alphaEnd, alphaProgress);
                }
            }
        }
    }

    @Override
    public final boolean isExpired() {
        return switch (variant) {
            // Expiry is spatial: the particle ends once it passes -heightScale vertically or goes
            // beyond ±widthScale horizontally, whatever its lifetime.
            case 0 -> posY < -heightScale || Math.abs(posX) > widthScale;
            default -> posY < -heightScale || Math.abs(posX) > widthScale;
        };
    }

    @Override
    public final void setupDefaults() {
        switch (variant) {
            case 0 -> {
                super.setupDefaults();
                // Each call creates fresh points. The control points start at opposite corners,
                // (-widthScale, heightScale) and (widthScale, -heightScale), until randomizeX
                // overwrites their coordinates.
                startPoint = new PointF();
                endPoint = new PointF();
                startControl = new PointF(-widthScale, heightScale);
                endControl = new PointF(widthScale, -heightScale);
            }
            default -> {
                super.setupDefaults();
                startPoint = new PointF();
                endPoint = new PointF();
                startControl = new PointF(-widthScale, heightScale);
                endControl = new PointF(widthScale, -heightScale);
            }
        }
    }

    @Override
    public final void initInterpolators() {
        switch (variant) {
            case 0 -> {
                interpolatorX = new DecelerateInterpolator();
                interpolatorY = new LinearInterpolator();
                interpolatorAlpha = interpolatorX;
                interpolatorScale = interpolatorY;
                interpolatorRotation = interpolatorY;
                // The holder takes the control-point fields as they are at this moment. randomizeX
                // later sets its first and second fields to the points it has just filled.
                curveEvaluator = new TaggedHolder(6, startControl, endControl);
                interpolatorLife = new EaseInOutInterpolator(0.083333336f, 1f);
            }
            default -> {
                interpolatorX = new DecelerateInterpolator();
                interpolatorY = new LinearInterpolator();
                // The only difference from variant 0 here is that alpha follows the linear curve.
                interpolatorAlpha = interpolatorY;
                interpolatorScale = interpolatorY;
                interpolatorRotation = interpolatorY;
                curveEvaluator = new TaggedHolder(6, startControl, endControl);
                interpolatorLife = new EaseInOutInterpolator(0.083333336f, 1f);
            }
        }
    }

    @Override
    public final void initLifetime() {
        switch (variant) {
            case 0 -> {
                // Lifetime bounds are 8000 to 16000 for variant 0 and 6000 to 12000 otherwise.
                minLifetime = 8000;
                maxLifetime = 16000;
            }
            default -> {
                minLifetime = 6000;
                maxLifetime = 12000;
            }
        }
    }
}
