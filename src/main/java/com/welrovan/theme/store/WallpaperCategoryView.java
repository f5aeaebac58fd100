/*
 * Replaces WallpaperLatestView's reverse with a sort by category, so the list is grouped but not
 * shown newest first.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/** The store's wallpapers grouped by category. */
public class WallpaperCategoryView extends WallpaperLatestView {
    public WallpaperCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    protected void order(ArrayList<JSONObject> wallpapers) {
        // The comparison is case-sensitive. The sort is stable, so wallpapers in one category keep
        // their config order, and those without a category ("") come first.
        Collections.sort(wallpapers, (a, b) -> a.optString("category").compareTo(b.optString("category")));
    }
}
