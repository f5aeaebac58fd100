/*
 * On the first call with no points, fills pathData with the zigzag and its bounds; every call then
 * copies the points into a new array for the particle it makes.
 */
package app.effect.particle;

import android.graphics.PointF;

import common.AppUtils;
import path.PathData;

/**
 * Factory of leaves that follow one path: pathData.points (x and y in -1..1); with none given, a
 * zigzag of pathData.segments steps from the top to the bottom is made once.
 */
public final class LeafPathParticle extends AppUtils {
    public PathData pathData;

    @Override
    public Particle createParticle(int[] frames, int[] widths, int[] heights, int type, int[] typeFrames) {
        if (pathData.points.isEmpty()) {
            // With segments 4 the points are (-0.5, 1.1), (0.5, 0.55), (-0.5, 0), (0.5, -0.55) and
            // (-0.5, -1.1): five points, x alternating and y stepping down evenly.
            for (int i = 0; i <= pathData.segments; i++) {
                pathData.points.add(new PointF(i % 2 == 0 ? -0.5f : 0.5f, 1.1f - 2.2f * i / pathData.segments));
            }
            pathData.bounds.set(-0.5f, 1.1f, 0.5f, -1.1f);
        }
        // Laid out x0, y0, x1, y1 and so on; each particle gets its own array, so later edits to
        // pathData.points don't reach particles already made.
        float[] points = new float[pathData.points.size() * 2];
        for (int i = 0; i < pathData.points.size(); i++) {
            points[2 * i] = pathData.points.get(i).x;
            points[2 * i + 1] = pathData.points.get(i).y;
        }
        return new SensorParticle(frames, widths, heights, type, typeFrames, 2, points);
    }
}
