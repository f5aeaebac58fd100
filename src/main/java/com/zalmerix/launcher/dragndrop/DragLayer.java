/*
 * A FrameLayout that stores the window insets it is given and passes the same rect to each direct
 * child that implements Insettable.
 */
package com.zalmerix.launcher.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalmerix.launcher.Insettable;

/** The layer over the workspace that holds the home screen's views; passes insets to them. */
public class DragLayer extends FrameLayout implements Insettable {
    private final Rect mInsets = new Rect();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rect getInsets() {
        // Returns the stored rect itself, not a copy. A caller that changes it changes the layer's
        // insets.
        return mInsets;
    }

    @Override
    public void setInsets(Rect insets) {
        // The insets are copied into mInsets, but children receive the caller's own rect. Children
        // added after this call get no insets until the next setInsets.
        mInsets.set(insets);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Insettable) ((Insettable) child).setInsets(insets);
        }
    }
}
