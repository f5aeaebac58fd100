/* TEMPORARY stand-in for the theme store's ThemeLatestView (written by the theme store), until its owner brings it into the build: only the members
 * that the kid zone's dispatchers use, so they compile. Delete this file then. */
package com.welrovan.theme.store;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class ThemeLatestView extends TabView {
    public View loadingView;
    public final ArrayList<Object> themeList = new ArrayList<>();
    public BaseAdapter adapter;

    public ThemeLatestView(Context context) {
        super(context);
    }

    public void refresh() {
    }
}
