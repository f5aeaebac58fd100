/*
 * onTouch returns false by default, reporting the event as not consumed. destroy ends in the base
 * class's release(), so an override should still reach it through super.destroy().
 */
package render;

import android.view.MotionEvent;

/**
 * Base of the effects that the live-effect host also pauses, resumes, touches and tells of page
 * and state changes; each hook does nothing unless the effect overrides it.
 */
public abstract class InteractiveEffect extends base.LiveEffect {
    public void onPause() {
    }

    public void onResume() {
    }

    public boolean onTouch(MotionEvent event, int[] offset) {
        return false;
    }

    public void onTap(float x, float y, int[] offset) {
    }

    public void onScreenChanged(int selectId, int lastId) {
    }

    public void onStateChanged(int state) {
    }

    /** Frees the GL objects, then the rest through release(). */
    public void destroy() {
        release();
    }
}
