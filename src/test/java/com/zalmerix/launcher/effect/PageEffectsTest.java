/*
 * Builds a three-page workspace for each page effect, scrolls it, and reads the scale and pivot
 * that the effect left on the pages. The helper measures and lays out the workspace before it sets
 * the effect, so every page already has its full width when the effect first runs. Each test then
 * compares the pages' transforms against shares of that width.
 */
package com.zalmerix.launcher.effect;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.zalmerix.launcher.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each page effect, set on the workspace, transforms the pages as the workspace scrolls. */
@RunWith(RobolectricTestRunner.class)
public class PageEffectsTest {
    private static Workspace workspace(IEffect effect) {
        Workspace w = new Workspace(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 3; i++) w.addView(new FrameLayout(w.getContext()));
        // Exact specs fix each page at 1000 pixels wide, which is the unit the expected scales
        // below are measured against.
        w.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        w.layout(0, 0, 1000, 800);
        w.setPageEffect(effect);
        return w;
    }

    @Test
    public void waveKeepsTheCurrentPageInModeZeroAndScalesItOtherwise() {
        Workspace keep = workspace(new WaveEffect(0));
        // At 250 pixels, page 0 still shows 750 of its 1000 pixels and page 1 shows 250. In mode 1
        // those shares, 0.75 and 0.25, are the expected scales, while mode 0 leaves page 0, the
        // current page, at 1.
        keep.scrollTo(250, 0);
        assertEquals(1f, keep.getPageAt(0).getScaleX(), 0.001f);
        assertEquals(0.25f, keep.getPageAt(1).getScaleY(), 0.001f);

        Workspace all = workspace(new WaveEffect(1));
        all.scrollTo(250, 0);
        assertEquals(0.75f, all.getPageAt(0).getScaleX(), 0.001f);
        assertEquals(0.25f, all.getPageAt(1).getScaleX(), 0.001f);
    }

    @Test
    public void accordianFoldsPagesTowardTheirOuterEdge() {
        Workspace w = workspace(new AccordianEffect());
        w.scrollTo(250, 0);
        View left = w.getPageAt(0), right = w.getPageAt(1);
        assertEquals(0.75f, left.getScaleX(), 0.001f);
        // The pivots sit on the seam between the two pages: page 0 turns at x=1000, its right
        // edge, and page 1 at x=0, its left edge.
        assertEquals(1000f, left.getPivotX(), 0.001f);
        assertEquals(0.25f, right.getScaleX(), 0.001f);
        assertEquals(0f, right.getPivotX(), 0.001f);
    }

    @Test
    public void standardLeavesPagesAsTheyAre() {
        Workspace w = workspace(new StandardEffect());
        // Even halfway between two pages, the standard effect leaves both pages at scale 1.
        w.scrollTo(500, 0);
        assertEquals(1f, w.getPageAt(0).getScaleX(), 0.001f);
        assertEquals(1f, w.getPageAt(1).getScaleX(), 0.001f);
    }
}
