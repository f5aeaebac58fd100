/*
 * Provides a WebView for the games that applies the hosting H5GameBrowser's cache mode just before
 * each loadUrl, and keeps its content pinned at the origin by refusing over-scroll and rewriting
 * every scrollTo to (0, 0).
 */
package com.zalmerix.H5game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zalmerix.H5game.H5GameBrowser;

public class H5GameWebView extends WebView {
    public H5GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5GameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The game browser's cache mode is set as the load starts, after the game has chosen it. */
    @Override
    public void loadUrl(String url) {
        // In any other context the settings are left as they are and the load still goes ahead.
        if (getContext() instanceof H5GameBrowser) {
            ((H5GameBrowser) getContext()).applyCacheMode(getSettings());
        }
        super.loadUrl(url);
    }

    @Override
    public final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if(this.getHeight() > 0) {
            this.getHeight();
        }

        if(this.getHeight() > 0) {
            this.getHeight();
        }
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Returns false without calling super, so the base over-scroll handling never runs,
        // whatever the deltas.
        return false;
    }

    @Override
    public final void scrollTo(int x, int y) {
        // Any target is dropped: scrollTo(0, 500) leaves the view at (0, 0).
        super.scrollTo(0, 0);
    }
}
