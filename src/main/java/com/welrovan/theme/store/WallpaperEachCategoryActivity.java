/*
 * Holds a category screen's wallpaper list, its adapter and a progress dialog. updateWallpapers
 * invalidates the adapter's views and does nothing until an adapter is set.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** The wallpapers of one store category; categoryData is null until the category is loaded. */
public class WallpaperEachCategoryActivity extends Activity {
    public ProgressDialog progressDialog;
    public Object categoryData;
    public final ArrayList<Object> wallpapers = new ArrayList<>();
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread no matter which
     * thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BaseAdapter adapter;

    public void updateWallpapers() {
        if (adapter != null) adapter.notifyDataSetInvalidated();
    }
}
