/*
 * Holds the tab's theme list and its adapter. loadThemes only empties the list, and refreshList
 * invalidates the adapter's views when an adapter is set and does nothing otherwise.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** The store's new-themes tab: the theme list reloads when a theme is downloaded or removed. */
public class NewThemeTabActivity extends Activity {
    public final ArrayList<Object> themes = new ArrayList<>();
    public BaseAdapter themeAdapter;

    public void loadThemes() {
        themes.clear();
    }

    public void refreshList() {
        if (themeAdapter != null) themeAdapter.notifyDataSetInvalidated();
    }
}
