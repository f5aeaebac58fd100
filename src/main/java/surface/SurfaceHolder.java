/*
 * Keeps one MagicSurfaceView reference, fixed at construction, where other code can reach it.
 */
package surface;

import com.gplibs.magicsurfaceview.MagicSurfaceView;

/** The magic surface view of a screen, paused from ActionRunnable kind 5. */
public class SurfaceHolder {
    public final MagicSurfaceView view;

    public SurfaceHolder(MagicSurfaceView view) {
        this.view = view;
    }
}
