/*
 * Each tab is a TextView added through addTab. setCurrentTab colours the chosen tab and sets the
 * indicator's bounds, and onDraw paints the bar from those bounds. ViewPager callbacks either
 * slide the bar while scrolling or snap it to a tab on selection. onLayout places it again because
 * tab edges are only known after layout.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.callback.ThemeCallback;

/**
 * The tab strip of a store screen: one label a tab, the current one highlighted and underlined by
 * an indicator that follows the pager while it scrolls. Tapping a tab runs its callback.
 */
public class ThemeTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    public int currentIndex;
    /** Set once the strip follows a pager; until then scrolling does not move the indicator. */
    public boolean attached;
    private final Paint indicatorPaint = new Paint();
    private float indicatorLeft;
    private float indicatorRight;

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default, and without this the indicator would never be
        // drawn.
        setWillNotDraw(false);
        indicatorPaint.setColor(0xFF2196F3);
    }

    public void addTab(int index, String title, ThemeCallback callback) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setOnClickListener(v -> callback.onComplete());
        // Zero width with weight 1 gives every tab an equal share of the strip.
        addView(tab, index, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // Applies the current selection again, so a newly added tab gets the right colour and the
        // indicator keeps its place.
        setCurrentTab(currentIndex);
    }

    public void setCurrentTab(int index) {
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView, as addTab creates, or this cast fails.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? 0xFF2196F3 : Color.DKGRAY);
        }
        moveIndicator(getChildAt(index));
    }

    /** Puts the indicator under the given tab view. */
    public void moveIndicator(View tab) {
        // An index with no tab, such as before any tab is added, leaves the indicator where it
        // was.
        if (tab == null) return;
        indicatorLeft = tab.getLeft();
        indicatorRight = tab.getRight();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Before the first layout every tab reports 0 for its edges, so the indicator is set again
        // once real bounds exist.
        moveIndicator(getChildAt(currentIndex));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is 3 dp tall, which is 6 pixels at density 2, and runs along the bottom edge.
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(indicatorLeft, getHeight() - height, indicatorRight, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        View from = getChildAt(position);
        if (!attached || from == null) return;
        View to = getChildAt(position + 1);
        // With tab 0 at 0–200, tab 1 at 200–400 and offset 0.5, the shift is 100 and the bar spans
        // 100–300. On the last tab there is no next one, so the bar stays put.
        float shift = to == null ? 0 : (to.getLeft() - from.getLeft()) * offset;
        indicatorLeft = from.getLeft() + shift;
        indicatorRight = from.getRight() + shift;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
