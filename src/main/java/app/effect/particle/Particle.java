/*
 * Holds the shared state and step methods of every animated particle; subclasses override the
 * hooks to change how each kind moves. setupDefaults fills the interpolators and the lifetime
 * range, and randomizeLifetime then picks a lifetime inside that range. initialize picks start and
 * end x, y and alpha. Each update method maps the current progress through its interpolator and
 * blends start and end values with lerp. getFrameWidth and getFrameHeight size the current frame
 * by kind, and fillBounds turns that size into a rectangle in scaled units.
 */
package app.effect.particle;

import android.graphics.RectF;
import android.support.v4.media.MathHelpers;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.gms.internal.ads.a_2;

import java.util.Random;

import util.RandomRange;

public abstract class Particle {
    /**
     * Shared by every particle and subclass, so all random picks come from one sequence.
     */
    public static final Random random = new Random();
    public float alpha;
    public float alphaEnd;
    public float alphaStart;
    public float amplitudeRotation;
    public float amplitudeScale;
    public float amplitudeX;
    public float amplitudeY;
    public float anchorX;
    public float anchorY;
    public float baseScale;
    public int bitmapHeight;
    public int bitmapWidth;
    public final RectF bounds;
    public int clampMax;
    public int clampMin;
    public int clipHeight;
    public long duration;
    public int elapsedTime;
    public int fitHeight;
    public final int[] frameHeights;
    public int frameIndex;
    public final int[] frameWidths;
    public final int[] frames;
    public float heightScale;
    public Interpolator interpolatorAlpha;
    public Interpolator interpolatorLife;
    public Interpolator interpolatorRotation;
    public Interpolator interpolatorScale;
    public Interpolator interpolatorX;
    public Interpolator interpolatorY;
    public boolean isActive;
    public boolean isFinished;
    public float jitter;
    public float lifeFactor;
    public int lifetime;
    public long lastTime;
    public int maxLifetime;
    public float maxAlpha;
    public int minLifetime;
    public float offsetX;
    public float offsetY;
    public boolean paused;
    public float posX;
    public float posY;
    public float progress;
    public final boolean repeat;
    public float rotation;
    public float rotationEnd;
    public float rotationStart;
    public float scale;
    public float scaleEnd;
    public float scaleStart;
    public float spinEnd;
    public float spinStart;
    public long startTime;
    public float targetX;
    public float targetY;
    public float tintBlue;
    public float tintGreen;
    public float tintRed;
    public float touchX;
    public float touchY;
    public final int type;
    public float velocityX;
    public float velocityY;
    public float wobble;
    public float accelerationX;
    public float accelerationY;
    public float drag;
    public float spin;
    public float spinVelocity;
    public float widthScale;
    public float xEnd;
    public float xStart;
    public float yEnd;
    public float yStart;
    public boolean visible;

    public abstract boolean isExpired();

    public void onDestroy() {
    }

    public void onFinish() {
    }

    public void onInit() {
    }

    public void onPause() {
    }

    public void onRecycle() {
    }

    public void onReset() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    /**
     * Delegates with type 0, no per-type frame table and repeat off, so frameIndex starts at 0.
     */
    public Particle(int[] frames, int[] widths, int[] heights) {
        this(frames, widths, heights, 0, null, false);
    }

    public Particle(int[] frames, int[] widths, int[] heights, int type, int[] typeFrames, boolean repeat) {
        this.lifeFactor = 1.0f;
        this.tintRed = 0.0f;
        this.tintGreen = 0.0f;
        this.tintBlue = 1.0f;
        this.baseScale = 1.0f;
        this.visible = true;
        this.paused = false;
        this.frames = frames;
        this.frameWidths = widths;
        this.frameHeights = heights;
        this.type = type;
        // With a table, the starting frame is the entry for this particle's type, so typeFrames
        // needs at least type + 1 entries; without one, frameIndex keeps its default 0.
        if (typeFrames != null) {
            this.frameIndex = typeFrames[type];
        }
        this.repeat = repeat;
        this.bounds = new RectF();
    }

    /**
     * Returns min when the range is empty or inverted, so randomRange(0, 0) gives 0 and a maxAlpha
     * of 0 yields alpha 0; otherwise it passes max, min and a fresh random fraction to the helper.
     */
    public static float randomRange(float min, float max) {
        if (min >= max) {
            return min;
        }
        return MathHelpers.diffMulAdd(max, min, random.nextFloat(), min);
    }

    public void randomizeTint() {
        this.tintRed = 0.0f;
        this.tintGreen = 0.0f;
        this.tintBlue = 1.0f;
    }

    /**
     * t = 0 gives a and t = 1 gives b; for a = 2, b = 6 and t = 0.25 the result is 1.5 + 1.5 = 3.
     */
    public static float lerp(float a, float b, float t) {
        return (a * (1.0f - t)) + (b * t);
    }

    public void randomizeSpin() {
        this.spinStart = random.nextFloat() * 360.0f;
        this.spinEnd = random.nextFloat() * 360.0f;
    }

    /**
     * Picks a uniform frame index. A null frame list leaves the index unchanged, while an empty
     * one makes Random.nextInt throw.
     */
    public void randomizeFrame() {
        int[] frameList = this.frames;
        if (frameList == null) {
            return;
        }
        this.frameIndex = random.nextInt(frameList.length);
    }

    /**
     * Start and end are drawn independently and multiplied by widthScale, so widthScale must be
     * set before this runs.
     */
    public void randomizeX() {
        this.xStart = RandomRange.nextFloat(random, 2.0f, 1.0f) * this.widthScale;
        this.xEnd = RandomRange.nextFloat(random, 2.0f, 1.0f) * this.widthScale;
    }

    public void setAnchor(float[] pos) {
        this.anchorX = pos[0];
        this.anchorY = pos[1];
        float anchorZ = pos[2];
    }

    public void resetProgress() {
        this.lifeFactor = 1.0f;
    }

    /**
     * The order matters to subclasses whose y choice reads a flag set during randomizeX.
     */
    public void initialize() {
        randomizeX();
        setDefaultY();
        resetAlpha();
    }

    public void setDefaultY() {
        this.yEnd = -this.heightScale;
        this.yStart = this.heightScale;
    }

    public void resetAlpha() {
        this.alphaEnd = 0.0f;
        this.alphaStart = 0.0f;
    }

    public void randomizeScale() {
        this.scaleStart = a_2.k(random, 3.0f, 1.0f);
        this.scaleEnd = a_2.k(random, 0.5f, 0.5f);
    }

    public void randomizeRotation() {
        this.rotationStart = random.nextFloat() * 360.0f;
        this.rotationEnd = random.nextFloat() * 360.0f;
    }

    /**
     * Needs interpolatorRotation from initInterpolators, so setupDefaults must run before the
     * first update.
     */
    public void updateRotation() {
        float interpRotation = this.interpolatorRotation.getInterpolation(this.progress);
        this.rotation = lerp(this.rotationStart, this.rotationEnd, interpRotation);
    }

    /**
     * x and y use separate interpolators over the same progress. Alpha is skipped when no alpha
     * interpolator is set; in the base setup alpha shares the x interpolator, so it changes
     * linearly.
     */
    public void updatePositionAndAlpha() {
        float interpX = this.interpolatorX.getInterpolation(this.progress);
        float interpY = this.interpolatorY.getInterpolation(this.progress);
        this.posX = lerp(this.xStart, this.xEnd, interpX);
        this.posY = lerp(this.yStart, this.yEnd, interpY);
        Interpolator interpolator = this.interpolatorAlpha;
        if (interpolator != null) {
            float interpA = interpolator.getInterpolation(this.progress);
            this.alpha = lerp(this.alphaStart, this.alphaEnd, interpA);
        }
    }

    public void updateScale() {
        float interpScale = this.interpolatorScale.getInterpolation(this.progress);
        this.scale = lerp(this.scaleStart, this.scaleEnd, interpScale);
    }

    /**
     * Centres the rectangle on (centerX, centerY), with half-width frameWidth / bitmapWidth *
     * widthScale and half-height frameHeight / bitmapHeight * heightScale; top is the larger y.
     * For example, frame width 100, bitmapWidth 1000, widthScale 1 and centerX 0.5 give left 0.4
     * and right 0.6.
     */
    public final void fillBounds(RectF rect, float centerX, float centerY) {
        rect.set(centerX - getFrameWidth() * 1.0f / this.bitmapWidth * this.widthScale + 0.0f,
                getFrameHeight() * 1.0f / this.bitmapHeight * this.heightScale + centerY - 0.0f,
                getFrameWidth() * 1.0f / this.bitmapWidth * this.widthScale + centerX - 0.0f,
                centerY - getFrameHeight() * 1.0f / this.bitmapHeight * this.heightScale + 0.0f);
    }

    /**
     * Converts pixels to scaled units: 250 px with bitmapWidth 1000 and widthScale 2 gives 0.5.
     */
    public final float normalizeWidth(int rawPx) {
        return ((float) rawPx / this.bitmapWidth) * this.widthScale;
    }

    public final float normalizeHeight(int rawPx) {
        return ((float) rawPx / this.bitmapHeight) * this.heightScale;
    }

    // Scales the frame to the target size used by the particle's kind.
    public int getFrameWidth() {
        // Only frameWidths is checked for null; frameHeights is read alongside it and must be
        // non-null too.
        int[] widths = this.frameWidths;
        if (widths == null) {
            return 0;
        }
        int rawWidth = widths[this.frameIndex];
        int rawHeight = this.frameHeights[this.frameIndex];
        int target;
        // A clip particle takes clipHeight as its width when clipHeight is positive, and
        // getFrameHeight scales the height by the same ratio, so a 200x100 frame with clipHeight
        // 50 becomes 50x25.
        if (isClipParticle()) {
            target = this.clipHeight;
            if (target <= 0) {
                return rawWidth;
            }
        } else {
            // A fit-height particle keeps its aspect ratio at fitHeight: a 200x100 frame with
            // fitHeight 50 is 100 wide.
            if (!isClamped()) {
                if (isFitHeightParticle()) {
                    int fit = this.fitHeight;
                    if (fit > 0) {
                        return (int) ((float) fit / rawHeight * rawWidth);
                    }
                }
                return rawWidth;
            }
            // When clamped, a raw width above clampMin returns clampMin; otherwise clampMax is
            // used unless the raw width is at least clampMax. With clampMin 300 and clampMax 500,
            // width 400 gives 300 and width 200 gives 500.
            target = this.clampMin;
            if (rawWidth <= target) {
                target = this.clampMax;
                if (rawWidth >= target) {
                    return rawWidth;
                }
            }
        }
        return target;
    }

    // Scales the frame to the target size used by the particle's kind.
    public int getFrameHeight() {
        // Follows the same branches as getFrameWidth. Except for fit height, it derives the height
        // from the chosen width target times rawHeight / rawWidth, truncated to int.
        int[] heights = this.frameHeights;
        if (heights == null) {
            return 0;
        }
        int rawHeight = heights[this.frameIndex];
        int rawWidth = this.frameWidths[this.frameIndex];
        int target;
        if (isClipParticle()) {
            target = this.clipHeight;
            if (target <= 0) {
                return rawHeight;
            }
        } else {
            if (!isClamped()) {
                if (isFitHeightParticle()) {
                    int fit = this.fitHeight;
                    if (fit > 0) {
                        return fit;
                    }
                }
                return rawHeight;
            }
            target = this.clampMin;
            if (rawWidth <= target) {
                target = this.clampMax;
                if (rawWidth >= target) {
                    return rawHeight;
                }
            }
        }
        return (int) ((float) target / rawWidth * rawHeight);
    }

    /**
     * Must run before any update method and before randomizeLifetime, which reads the range set
     * here.
     */
    public void setupDefaults() {
        initInterpolators();
        initLifetime();
    }

    /**
     * Alpha shares the x interpolator instance; interpolatorLife is left unset, which the base
     * resetProgress does not need.
     */
    public void initInterpolators() {
        this.interpolatorX = new LinearInterpolator();
        this.interpolatorY = new LinearOutSlowInInterpolator();
        this.interpolatorAlpha = this.interpolatorX;
        this.interpolatorScale = new LinearInterpolator();
        this.interpolatorRotation = new LinearInterpolator();
    }

    public void initLifetime() {
        this.maxLifetime = 5000;
        this.minLifetime = 3000;
    }

    public boolean isScaled() {
        return false;
    }

    public boolean isAnimated() {
        return false;
    }

    /**
     * The base returns false, so the sizing methods skip the clamp branch unless a subclass
     * overrides this.
     */
    public boolean isClamped() {
        return false;
    }

    public boolean isFitHeightParticle() {
        return this instanceof FitHeightParticle;
    }

    public boolean isClipParticle() {
        return this instanceof ClipParticle;
    }

    public boolean isLotusLampParticle() {
        return this instanceof LotusLampParticle;
    }

    public boolean isSpinParticle() {
        return this instanceof SpinParticle;
    }

    /**
     * Random.nextInt(max - min) + min gives min up to max - 1, e.g. 3000 to 4999 for the defaults;
     * an empty or inverted range gives exactly min.
     */
    public void randomizeLifetime() {
        int max = this.maxLifetime;
        int min = this.minLifetime;
        if (max - min > 0) {
            this.lifetime = random.nextInt(max - min) + this.minLifetime;
            return;
        }
        this.lifetime = min;
    }
}
