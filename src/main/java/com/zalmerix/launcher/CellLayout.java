/*
 * Lays out one home-screen page as a fixed grid. Child 0 is always the GalaxyPage added in the
 * constructor and stretched over the whole page. Every later child is an item placed through
 * CellLayout.LayoutParams. onMeasure and onLayout split the page into countX by countY equal
 * cells, and getItemCount and isOccupied start past index 0, so the backdrop never counts as an
 * item.
 */
package com.zalmerix.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalmerix.launcher.galaxy.GalaxyPage;

/** A page of the home screen: its galaxy backdrop and items in a grid of cells. */
public class CellLayout extends ViewGroup {
    private final GalaxyPage mGalaxyPage;
    private final int mCountX;
    private final int mCountY;

    /**
     * An item's cell coordinates; they are final, so moving an item takes new LayoutParams.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int cellX;
        public final int cellY;

        public LayoutParams(int cellX, int cellY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }

    /**
     * countX and countY must be above zero, because measuring and layout divide by them.
     */
    public CellLayout(Context context, long screenId, int countX, int countY) {
        super(context);
        mCountX = countX;
        mCountY = countY;
        mGalaxyPage = new GalaxyPage(context, screenId);
        addView(mGalaxyPage, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GalaxyPage getGalaxyPage() {
        return mGalaxyPage;
    }

    public long getScreenId() {
        return mGalaxyPage.getScreenId();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    /** Number of items on this page. */
    public int getItemCount() {
        // Minus one for the galaxy backdrop at index 0.
        return getChildCount() - 1;
    }

    /**
     * A linear scan that compares only each item's own cell, so every item is treated as one cell
     * in size.
     */
    public boolean isOccupied(int cellX, int cellY) {
        for (int i = 1; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (lp.cellX == cellX && lp.cellY == cellY) return true;
        }
        return false;
    }

    public void addViewToCell(View child, int cellX, int cellY) {
        addView(child, new LayoutParams(cellX, cellY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The page takes the size it is offered whatever the spec modes are.
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        mGalaxyPage.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        // Integer division: a 1080 px width over 4 columns gives 270 px cells, and for 1081 px the
        // leftover pixel stays unused at the right.
        int cw = MeasureSpec.makeMeasureSpec(w / mCountX, MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(h / mCountY, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).measure(cw, ch);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mGalaxyPage.layout(0, 0, r - l, b - t);
        int cw = (r - l) / mCountX, ch = (b - t) / mCountY;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // With 270 by 384 px cells, an item at cell (1, 2) gets left 270, top 768, right 540
            // and bottom 1152.
            child.layout(lp.cellX * cw, lp.cellY * ch, lp.cellX * cw + cw, lp.cellY * ch + ch);
        }
    }
}
