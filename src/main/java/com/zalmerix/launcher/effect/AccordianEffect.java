/*
 * Gives pages an accordion look while scrolling: each non-null page is squeezed horizontally by
 * its scroll progress, pivoting on its left or right edge by the sign of that progress.
 */
package com.zalmerix.launcher.effect;

import android.view.View;

import com.zalmerix.launcher.PagedView;

public final class AccordianEffect implements IEffect {

    @Override
    public void screenScrolled(PagedView view, int scroll) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View v = view.getPageAt(i);
            if (v != null) {
                float scrollProgress = view.getScrollProgress(v, scroll, i);
                // Progress 0.25 or -0.25 gives scale 0.75; negative progress pins the left edge,
                // otherwise the right edge is pinned.
                float scale = 1 - Math.abs(scrollProgress);
                v.setScaleX(scale);
                v.setPivotX(scrollProgress < 0 ? 0 : v.getMeasuredWidth());
                v.setPivotY(v.getMeasuredHeight() / 2f);
            }
        }
    }
}
