/*
 * An ImageButton that can be declared in layouts and adds one call to redraw it after its state
 * flags change.
 */
package com.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** A button of the floating action menu; refreshState redraws it for its current state. */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Recomputes the drawable state from the current flags first, then invalidate schedules the
     * redraw that shows it.
     */
    public void refreshState() {
        refreshDrawableState();
        invalidate();
    }
}
