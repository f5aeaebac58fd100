/*
 * A mutable holder: the segment count is fixed at construction, while points and bounds stay null
 * until assigned.
 */
package path;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/** Points along a path that leaf particles follow, with their bounds. */
public final class PathData {
    public final int segments;
    public ArrayList<PointF> points;
    public RectF bounds;

    public PathData(int segments) {
        this.segments = segments;
    }
}
