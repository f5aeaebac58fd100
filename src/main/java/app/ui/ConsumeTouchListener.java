/*
 * Claims every touch on its view by returning true, so none reaches the view's own touch handling.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
