/* TEMPORARY stand-in for the theme store's ThemeCategoryView (written by the theme store), until its owner brings it into the build: only the members
 * that the kid zone's dispatchers use, so they compile. Delete this file then. */
package com.welrovan.theme.store;

import android.content.Context;

public class ThemeCategoryView extends TabView {
    public ThemeCategoryView(Context context) {
        super(context);
    }
}
