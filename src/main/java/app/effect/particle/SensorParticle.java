/*
 * Adds three ways of moving and a tilt drift to the base particle. updatePositionAndAlpha walks
 * the path for kind 2 when it has at least two points. Otherwise it uses the base motion, plus a
 * sideways wave for kind 1. Every kind is then shifted by anchorX and anchorY.
 */
package app.effect.particle;

/**
 * A leaf made by the leaf factories: falls from the top (kind 0), sways across (kind 1) or
 * follows its factory's path points (kind 2), and drifts the way the device tilts (anchorX/Y is
 * the accelerometer's x/y, about +-9.8). A higher level lives longer, so it moves slower.
 */
public class SensorParticle extends Particle {
    public final int kind;
    public final float[] pathPoints;
    public int level;

    public SensorParticle(int[] frames, int[] widths, int[] heights, int type, int[] typeFrames, int kind, float[] pathPoints) {
        super(frames, widths, heights, type, typeFrames, true);
        this.kind = kind;
        this.pathPoints = pathPoints;
    }

    @Override
    public boolean isExpired() {
        // Expires once progress reaches 1, the same bound the path walk clamps progress to.
        return progress >= 1f;
    }

    @Override
    public void initLifetime() {
        // Each level adds 2 s to both bounds: level 0 lives 6 to 10 s, and level 2 lives 10 to 14
        // s.
        minLifetime = 6000 + 2000 * level;
        maxLifetime = 10000 + 2000 * level;
    }

    @Override
    public void setDefaultY() {
        yStart = heightScale * 1.1f;
        yEnd = -heightScale * 1.1f;
        // Kind 1 ends mirrored across x = 0, so an xStart of 0.3 ends at -0.3.
        if (kind == 1) xEnd = -xStart;
    }

    @Override
    public void updatePositionAndAlpha() {
        if (kind == 2 && pathPoints != null && pathPoints.length >= 4) {
            // n is the segment count: 8 floats are 4 points and 3 segments, and progress 0.5 gives
            // p 1.5, i 1 and t 0.5, halfway between points 1 and 2.
            int n = pathPoints.length / 2 - 1;
            float p = Math.min(progress, 1f) * n;
            // Capping i at n - 1 keeps i + 1 in range at progress 1, where p 3 gives i 2 and t 1,
            // the last point.
            int i = Math.min((int) p, n - 1);
            float t = p - i;
            posX = lerp(pathPoints[2 * i], pathPoints[2 * i + 2], t) * widthScale;
            posY = lerp(pathPoints[2 * i + 1], pathPoints[2 * i + 3], t) * heightScale;
        } else {
            super.updatePositionAndAlpha();
            // sin(progress * 4π) makes two full swings per lifetime, each reaching 0.1 of the
            // width.
            if (kind == 1) posX += (float) Math.sin(progress * Math.PI * 4) * 0.1f * widthScale;
        }
        // The drift runs against the reading: anchorX 9.8 moves about 0.2 of the width, and
        // anchorY 9.8 about 0.1 of the height.
        posX -= anchorX * 0.02f * widthScale;
        posY -= anchorY * 0.01f * heightScale;
    }
}
