/*
 * Keeps the current and the target scroll offsets as public fields beside the surface view that
 * draws the scene; this class holds no code that moves one toward the other.
 */
package render;

import android.opengl.GLSurfaceView;

/** A GL wallpaper scene that follows the home screen's scroll: targetOffset is where it heads. */
public class OffsetRenderer {
    public float offsetX, offsetY;
    public float targetOffsetX, targetOffsetY;
    public final GLSurfaceView surfaceView;

    public OffsetRenderer(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
}
