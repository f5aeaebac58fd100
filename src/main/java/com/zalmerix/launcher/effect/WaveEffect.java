/*
 * Scales pages on both axes while the pager scrolls, visiting only pages that overlap the visible
 * range plus wrap-around neighbours. Mode 0 keeps the current page at full size and shrinks the
 * others by their scroll progress; any other mode value shrinks every visited page, the current
 * one included.
 */
package com.zalmerix.launcher.effect;

import android.view.View;

import com.zalmerix.launcher.PagedView;

public final class WaveEffect implements IEffect {
    public final int mode;

    public WaveEffect(int mode) {
        this.mode = mode;
    }

    @Override
    public void screenScrolled(PagedView view, int scroll) {
        switch (mode) {
            case 0: {
                int w = view.getViewportWidth();
                int sc = view.getScrollX();
                int current = view.getCurrentPage();
                for (int i = 0; i < view.getChildCount(); i++) {
                    int left = i * w;
                    // With w=1000 and scrollX=1500, page 1 (1000..2000) and page 2 (left 2000 ≤
                    // 2500) pass and page 0 (ends at 1000) fails; the last two clauses add the
                    // last page when scrolled before the start and the first page when scrolled
                    // past the final page.
                    if ((left <= sc + w && (left + w) >= sc) || (sc < 0 && i == (view.getChildCount() - 1)) || (sc > (view.getChildCount() - 1) * w && i == 0)) {
                        View child = view.getPageAt(i);
                        float x = 1, y = 1;
                        if (i != current) {
                            final float scrollProgress = view.getScrollProgress(child, scroll, i);
                            x = 1 - Math.abs(scrollProgress);
                            y = x;
                        }

                        child.setScaleX(Math.abs(x));
                        child.setScaleY(Math.abs(y));

                    }
                }
                break;
            }
            default: {
                int w = view.getViewportWidth();
                int sc = view.getScrollX();
                for (int i = 0; i < view.getChildCount(); i++) {
                    int left = i * w;
                    if ((left <= sc + w && (left + w) >= sc) || (sc < 0 && i == (view.getChildCount() - 1)) || (sc > (view.getChildCount() - 1) * w && i == 0)) {
                        View child = view.getPageAt(i);
                        float scrollProgress = view.getScrollProgress(child, scroll, i);
                        float scale = 1 - Math.abs(scrollProgress);

                        // The abs keeps the scale positive when the progress magnitude exceeds 1:
                        // progress 1.5 gives -0.5, which is applied as 0.5.
                        child.setScaleX(Math.abs(scale));
                        child.setScaleY(Math.abs(scale));
                    }
                }
                break;
            }
        }
    }
}
