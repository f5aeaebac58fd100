/* TEMPORARY stand-in for the theme store's TabView (written by the theme store), until its owner brings it into the build: only the members
 * that the kid zone's dispatchers use, so they compile. Delete this file then. */
package com.welrovan.theme.store;

import android.content.Context;
import android.widget.FrameLayout;

public class TabView extends FrameLayout {
    public TabView(Context context) {
        super(context);
    }

    public void setApply(String packageName) {
    }

    public void update() {
    }
}
