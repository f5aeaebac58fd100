/*
 * A particle with no parent expires at progress 1 and its children with it; each child places
 * itself from the parent's progress alone.
 */
package app.effect.particle;

import java.util.ArrayList;

/** Draws a heart: the leader runs along a heart curve, each child 0.06 of the way behind it. */
public final class PathLoveParticle extends Particle {
    public PathLoveParticle parent;
    public final ArrayList<PathLoveParticle> children = new ArrayList<>();

    public PathLoveParticle(int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
    }

    @Override
    public boolean isExpired() {
        return parent == null ? progress >= 1f : parent.progress >= 1f;
    }

    @Override
    public void updatePositionAndAlpha() {
        // A child at index 2 with parent progress 0.3 uses 0.3 - 0.18 = 0.12. Lower values clamp
        // to 0, the curve's start, and a child missing from the list gets indexOf -1 and so the
        // parent's own progress.
        float p = parent == null ? progress : Math.max(0f, parent.progress - 0.06f * (parent.children.indexOf(this) + 1));
        double t = 2 * Math.PI * p;
        // the heart curve x = 16 sin^3 t, y = 13 cos t - 5 cos 2t - 2 cos 3t - cos 4t, scaled to about 0.5
        posX = (float) (16 * Math.pow(Math.sin(t), 3) / 32) * widthScale;
        // At t = 0 the point is (0, 5/34 of heightScale) and at t = π it is (0, -0.5 of
        // heightScale).
        posY = (float) ((13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t)) / 34) * heightScale;
    }
}
