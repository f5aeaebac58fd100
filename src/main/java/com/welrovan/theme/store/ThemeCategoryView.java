/*
 * Reuses ThemeLatestView's loading and grid but replaces its sort, so the saved sort setting has
 * no effect here.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collections;

import model.ThemeInfo;

/** The store's themes grouped by their first category, by name within one. */
public class ThemeCategoryView extends ThemeLatestView {
    public ThemeCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    protected void sort(ArrayList<ThemeInfo> themes) {
        // For example, (Dark, b), (Dark, A) and (Anime, z) come out as Anime z, Dark A, Dark b.
        // Themes without a category have "" and sort first.
        Collections.sort(themes, (a, b) -> a.category.equals(b.category)
                ? a.name.compareToIgnoreCase(b.name) : a.category.compareToIgnoreCase(b.category));
    }
}
