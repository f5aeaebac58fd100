/*
 * A plain View with only the layout-inflation constructor; it overrides no drawing, so it draws as
 * a bare View.
 */
package com.liblauncher.photoframe.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The crop screen's picture view, drawn into the crop snapshot. */
public class MySurfaceView extends View {
    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
