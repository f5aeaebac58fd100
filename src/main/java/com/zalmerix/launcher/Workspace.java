/*
 * Extends PagedView with touch scrolling and bookkeeping for empty pages. A horizontal drag past
 * the touch slop is taken from the children and scrolls the pages directly, and lifting the finger
 * snaps to the nearest page. A trailing empty CellLayout is left out of the page count and can be
 * removed after a delay.
 */
package com.zalmerix.launcher;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The home screen's pages (CellLayouts), swiped sideways. The last page is kept empty as the
 * place for new items until something is put on it.
 */
public class Workspace extends PagedView {
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private final int mTouchSlop;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Pages that hold items or are not the trailing empty page. */
    public int getPageCountExceptEmpty() {
        int count = getChildCount();
        // Only the last page is checked, and a lone page always counts, so the result is at least
        // 1 whenever any page exists.
        if (count > 1 && getChildAt(count - 1) instanceof CellLayout
                && ((CellLayout) getChildAt(count - 1)).getItemCount() == 0) {
            count--;
        }
        return count;
    }

    /** The home page's index (setting "pref_home_page_index", 0 by default). */
    public int getHomePageScreenIndex() {
        int index = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_home_page_index", 0);
        // A stored index past the last page is clamped, e.g. 6 with 3 pages gives 2.
        return Math.max(0, Math.min(index, getChildCount() - 1));
    }

    /**
     * After delay ms removes the trailing empty page (stripEmptyScreens: every empty page but
     * the first), then runs onComplete.
     */
    public void removeExtraEmptyScreenDelayed(boolean animate, Runnable onComplete, int delay, boolean stripEmptyScreens) {
        postDelayed(() -> {
            // Walks back from the end and stops above index 0, so the first page is never removed
            // even when empty.
            for (int i = getChildCount() - 1; i > 0; i--) {
                if (getChildAt(i) instanceof CellLayout && ((CellLayout) getChildAt(i)).getItemCount() == 0) {
                    removeViewAt(i);
                    // Without stripping, at most the last page is removed, and the walk stops at
                    // the first page from the end that holds items.
                    if (!stripEmptyScreens) break;
                } else if (!stripEmptyScreens) {
                    break;
                }
            }
            // Removal can leave the current index past the end, so it is pulled back to the new
            // last page.
            if (getCurrentPage() >= getChildCount()) setCurrentPage(getChildCount() - 1);
            if (onComplete != null) onComplete.run();
        }, delay);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left makes mLastX - x positive, scrolling right towards the
                // next page.
                scrollBy((int) (mLastX - ev.getX()), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int width = Math.max(1, getViewportWidth());
                // Snaps to the nearest page: scrollX 1700 with width 1080 is 1.57, rounded to page
                // 2; the max(1, ...) avoids dividing by zero before layout.
                int page = Math.round(getScrollX() / (float) width);
                setCurrentPage(page);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
