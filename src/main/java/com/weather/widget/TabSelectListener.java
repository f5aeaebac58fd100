/*
 * Serves as two callbacks, each casting target to the type it needs: onActivityResult expects a
 * KKStoreTabHostActivity and hands the picked Uri on, while onComplete expects a
 * ThemeTabsFragment.
 */
package com.weather.widget;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.callback.ThemeCallback;
import app.theme.ThemeTabsFragment;

import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * kind 1: the store's photo-picker result, set as wallpaper by the mine page's wallpaper view.
 * kind 2: the mine page's first tab.
 */
public class TabSelectListener implements ActivityResultCallback<Uri>, ThemeCallback {
    private final Object target;
    private final int kind;

    public TabSelectListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Uri uri) {
        // ViewPager2's fragment adapter tags each page "f" + its position; the mine page is 2
        Fragment mine = ((KKStoreTabHostActivity) target).getSupportFragmentManager().findFragmentByTag("f2");
        // When the page is not created yet, is another fragment, or has no wallpaper view, the
        // result is dropped; a null Uri from a cancelled pick is passed on unchanged.
        if (mine instanceof ThemeTabsFragment && ((ThemeTabsFragment) mine).wallpaperView != null) {
            ((ThemeTabsFragment) mine).wallpaperView.setWallpaperFromUri(uri);
        }
    }

    /**
     * Shows the first page; here target must be a ThemeTabsFragment.
     */
    @Override
    public void onComplete() {
        ((ThemeTabsFragment) target).selectPage(0);
    }
}
