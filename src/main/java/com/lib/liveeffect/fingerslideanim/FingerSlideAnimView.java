/*
 * Keeps the finger points and one redraw task as public fields. stopAnimation ends the cycle by
 * clearing animating and removing any pending post of drawRunnable, and leaves fingerPoints as
 * they are.
 */
package com.lib.liveeffect.fingerslideanim;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.BackgroundRunnable;

import java.util.ArrayList;

/** Draws a fading trail behind the finger; drawRunnable redraws it every 10 ms while points remain. */
public class FingerSlideAnimView extends View {
    public final ArrayList<PointF> fingerPoints = new ArrayList<>();
    /**
     * A single instance, so removeCallbacks in stopAnimation finds the exact post it must drop.
     */
    public final Runnable drawRunnable = new BackgroundRunnable(this, 9);
    public boolean animating;

    public FingerSlideAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAnimation() {
        animating = false;
        removeCallbacks(drawRunnable);
    }
}
