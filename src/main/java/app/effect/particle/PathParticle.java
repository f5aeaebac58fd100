/*
 * Moves particles along a loaded vector path instead of between start and end points. A root
 * particle owns the path and child particles trail behind it. The root builds and transforms its
 * Path from pathData and takes a random alpha. A child copies the root's lifetime range, x and y
 * ends, path and alpha, so its parent must be assigned and initialised first. Each update samples
 * the path at progress times its length, and these particles never report themselves expired.
 */
package app.effect.particle;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import app.effect.EaseInOutInterpolator;

import java.util.ArrayList;

import graphics.PathUtils;

import util.RandomRange;

public final class PathParticle extends Particle {
    /**
     * Trailing particles; a child's place in this list sets how far it lags.
     */
    public final ArrayList<PathParticle> children;
    public Path path;
    public PathMeasure pathMeasure;
    public PathParticle parent;
    public String pathData;
    public float pathOffsetY;
    public float pathScaleX;
    public float pathScaleY;

    public PathParticle(int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
        this.children = new ArrayList<>();
    }

    @Override // app.effect.particle.Particle
    public boolean isExpired() {
        return false;
    }

    @Override // app.effect.particle.Particle
    public void initLifetime() {
        // Reads the parent's range, so parent must be assigned before setupDefaults.
        if (this.parent != null) {
            this.minLifetime = this.parent.minLifetime;
            this.maxLifetime = this.parent.maxLifetime;
            return;
        }
        this.minLifetime = 3000;
        this.maxLifetime = 5000;
    }

    @Override // app.effect.particle.Particle
    public void setupDefaults() {
        super.setupDefaults();
    }

    @Override // app.effect.particle.Particle
    public void initInterpolators() {
        LinearInterpolator linear = new LinearInterpolator();
        this.interpolatorY = linear;
        this.interpolatorX = linear;
        this.interpolatorAlpha = null;
        this.interpolatorScale = linear;
        this.interpolatorRotation = linear;
        this.interpolatorLife = new EaseInOutInterpolator(0.125f, 1.0f);
    }

    @Override // app.effect.particle.Particle
    public void randomizeScale() {
    }

    @Override // app.effect.particle.Particle
    public void randomizeRotation() {
    }

    @Override // app.effect.particle.Particle
    public void randomizeX() {
        if (this.parent != null) {
            this.xEnd = this.parent.xEnd;
            this.xStart = this.parent.xStart;
        }
    }

    @Override // app.effect.particle.Particle
    public void setDefaultY() {
        if (this.parent != null) {
            this.yEnd = this.parent.yEnd;
            this.yStart = this.parent.yStart;
            this.path = this.parent.path;
            this.pathMeasure = this.parent.pathMeasure;
        } else {
            // For the root path, the matrix scales by 0.01 about (50, 50), shifts by (-50, -50.5)
            // and rotates 180 degrees about the origin, so the point (50, 50) ends at (0, 0.5).
            this.yStart = -0.9f;
            this.yEnd = RandomRange.nextFloat(Particle.random, 0.3f, 0.3f);
            this.path = PathUtils.loadPath(this.pathData);
            Matrix mat = new Matrix();
            RectF dst = new RectF();
            this.path.computeBounds(dst, false);
            mat.setScale(0.01f, 0.01f, 50.0f, 50.0f);
            mat.postTranslate(-50.0f, -50.5f);
            mat.postRotate(180.0f);
            this.path.transform(mat);
        }
        // Runs for both branches, so a child also gets its own PathMeasure over the shared Path.
        this.pathMeasure = new PathMeasure(this.path, false);
    }

    @Override // app.effect.particle.Particle
    public void resetAlpha() {
        if (this.parent != null) {
            this.alphaStart = this.parent.alphaStart;
        } else {
            // Start and end are equal, so alpha stays constant for the particle's life, and a
            // child matches its parent's value.
            this.alphaStart = randomRange(0.0f, this.maxAlpha);
        }
        this.alphaEnd = this.alphaStart;
    }

    @Override // app.effect.particle.Particle
    public void resetProgress() {
        this.lifeFactor = this.interpolatorLife.getInterpolation(this.progress);
    }

    @Override // app.effect.particle.Particle
    public void updateRotation() {
        this.rotation = 0.0f;
    }

    @Override // app.effect.particle.Particle
    public void updatePositionAndAlpha() {
        if (this.parent != null) {
            // Each child trails the parent along the same path by a fixed progress offset.
            int index = this.parent.children.indexOf(this) + 1;
            float lag = 0.06f * index;
            // The lag grows by 0.06 per place and clamps at 0: with parent progress 0.5, the third
            // child sits at 0.5 - 0.18 = 0.32.
            this.progress = Math.max(0.0f, this.parent.progress - lag);
            float[] pos = new float[2];
            this.parent.pathMeasure.getPosTan(this.parent.pathMeasure.getLength() * this.progress, pos, null);
            // x is scaled by widthScale / 0.5, i.e. doubled widthScale, then by pathScaleX; y uses
            // only pathScaleY, and both branches then add pathOffsetY.
            this.posX = (this.widthScale / 0.5f) * pos[0] * this.pathScaleX;
            this.posY = pos[1] * this.pathScaleY;
        } else {
            float[] pos = new float[2];
            this.pathMeasure.getPosTan(this.pathMeasure.getLength() * this.progress, pos, null);
            this.posX = (this.widthScale / 0.5f) * pos[0] * this.pathScaleX;
            this.posY = pos[1] * this.pathScaleY;
        }
        this.posY += this.pathOffsetY;
        // initInterpolators sets interpolatorAlpha to null, so this block is skipped unless it is
        // assigned later.
        if (this.interpolatorAlpha != null) {
            float interpAlpha = this.interpolatorAlpha.getInterpolation(this.progress);
            this.alpha = lerp(this.alphaStart, this.alphaEnd, interpAlpha);
        }
    }

    @Override // app.effect.particle.Particle
    public void updateScale() {
        this.scale = this.scaleStart;
    }
}
