/*
 * Tracks which bitmaps have been reshaped, both in a shared static set and per instance with their
 * shape type. It also holds the current mask path.
 */
package iconshape;

import android.graphics.Bitmap;
import android.graphics.Path;

import com.android.billingclient.api.a1_2;

import java.util.HashSet;
import java.util.WeakHashMap;

/** Icons already cut to the current shape, and the shape's mask. */
public class IconShapeCache {
    /**
     * Weak keys let bitmaps no longer used elsewhere drop out instead of being kept alive.
     */
    public static final WeakHashMap<Bitmap, Boolean> shapedBitmaps = new WeakHashMap<>();
    /** Packages whose icons are never reshaped. */
    public static final HashSet<String> skipPackages = new HashSet<>();
    /** The mask of the current shape in a 0..1 square; a circle until a shape is chosen. */
    public static Path shapeMask = circle();

    private static Path circle() {
        Path path = new Path();
        // With centre 0.5 and radius 0.5, the circle touches all four sides of the unit square.
        path.addCircle(0.5f, 0.5f, 0.5f, Path.Direction.CW);
        return path;
    }

    /** Fills params[0] with the icon's own size at full scale. */
    public static void fillParams(Bitmap icon, IconShapeParams[] params) {
        // params must have length at least one; only the first slot is written.
        params[0] = new IconShapeParams(1f, icon.getWidth(), icon.getHeight(), IconShapeType.PRIMARY, 0);
    }

    public final WeakHashMap<Bitmap, IconShapeType> applied = new WeakHashMap<>();

    /** Records the icon as cut with the given shape. */
    public void applyShape(Bitmap icon, IconShapeType type, a1_2 reason) {
        applied.put(icon, type);
        shapedBitmaps.put(icon, Boolean.TRUE);
    }
}
