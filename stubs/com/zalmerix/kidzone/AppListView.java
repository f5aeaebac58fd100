/* TEMPORARY stand-in for the in-tree src/main/java/com/zalmerix/kidzone/AppListView.java, which is still in build.excludes: only the
 * members that TaskDispatcher/DelegateHolder use, so those two compile. Delete this file when the
 * real class is brought into the build. */
package com.zalmerix.kidzone;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class AppListView extends LinearLayout {
    public Context context;
    public ArrayList<ComponentName> selectedComponents;

    public AppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
