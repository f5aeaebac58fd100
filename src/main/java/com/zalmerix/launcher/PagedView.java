/*
 * Lays out its children side by side, each the size of the view, and scrolls between them as
 * pages. Every scroll change reports the viewport's centre to the current IEffect, which can use
 * getScrollProgress to learn each page's offset and transform it. setPageEffect clears any
 * transform a previous effect left. setCurrentPage clamps the index and jumps the scroll position
 * straight to that page.
 */
package com.zalmerix.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalmerix.launcher.effect.IEffect;

/**
 * A row of full-width pages scrolled horizontally. While it scrolls, the page effect set on it
 * transforms the pages.
 */
public class PagedView extends ViewGroup {
    private int mCurrentPage;
    private IEffect mPageEffect;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the page effect; it starts from untransformed pages, whatever the last one set. */
    public void setPageEffect(IEffect effect) {
        mPageEffect = effect;
        // Effects leave scale, rotation, translation and alpha set, so without this reset a new
        // effect would start from the old one's last pose.
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageAt(i);
            page.setScaleX(1);
            page.setScaleY(1);
            // Pivots return to the page centre, taken from the measured size, so a page must have
            // been measured to be centred.
            page.setPivotX(page.getMeasuredWidth() / 2f);
            page.setPivotY(page.getMeasuredHeight() / 2f);
            page.setTranslationX(0);
            page.setTranslationY(0);
            page.setRotation(0);
            page.setRotationX(0);
            page.setRotationY(0);
            page.setAlpha(1);
        }
    }

    public int getViewportWidth() {
        return getMeasuredWidth();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        // Clamped to the pages that exist: 7 with 5 pages becomes 4, and with no pages min gives
        // -1, which max lifts to 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(mCurrentPage * getViewportWidth(), 0);
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    /**
     * How far the page is from the viewport: 0 when it fills it, -1 one page to the left,
     * 1 one page to the right; clamped to [-1, 1].
     */
    public float getScrollProgress(View page, int screenCenter, int index) {
        int width = getViewportWidth();
        if (width == 0) return 0;
        // Distance from the viewport centre to the page centre in page widths, e.g. width 1080,
        // index 2, screenCenter 1620: delta = 1620 - 2700 = -1080, giving -1; a zero width returns
        // 0 rather than dividing by it.
        float delta = screenCenter - (index * width + width / 2f);
        return Math.max(-1f, Math.min(1f, delta / width));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mPageEffect != null) {
            // l is the new left scroll edge, so l plus half the width is the screen centre the
            // effect measures pages against.
            mPageEffect.screenScrolled(this, l + getViewportWidth() / 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every page is forced to exactly this view's measured size, which onLayout relies on.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i starts at i times the width, so scrollX = page * width shows that page, as
            // setCurrentPage uses.
            getChildAt(i).layout(i * w, 0, i * w + w, b - t);
        }
    }
}
