package com.zalmerix.launcher;

import android.content.Context;
import android.util.AttributeSet;

/** The home screen's pages (CellLayouts), scrolled sideways. */
public class Workspace extends PagedView {

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
