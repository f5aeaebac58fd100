/*
 * Wraps androidx PathParser to turn SVG path data into an android.graphics.Path.
 */
package graphics;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/** Path helpers for the path particles. */
public final class PathUtils {
    private PathUtils() {}

    /** An SVG path string ("M0,0 L1,1 ...") as a Path. */
    public static Path loadPath(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }
}
