/*
 * Tests for EdgeSide: recomputing one side from the other three sides and a width-to-height ratio,
 * and checking edge coordinates against a frame. Side positions are mutable fields on the shared
 * enum constants, so the test sets all four before any call.
 */
package app.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdgeSideTest {
    @Test
    public void eachSideFollowsTheRatioFromTheOthers() {
        EdgeSide.LEFT.position = 0;
        EdgeSide.TOP.position = 0;
        EdgeSide.RIGHT.position = 300;
        EdgeSide.BOTTOM.position = 100;
        // The expected values fit width = ratio × height: LEFT = 300 − 2 × (100 − 0) = 100, BOTTOM
        // = 0 + (300 − 100) / 4 = 50, and the RIGHT and TOP calls reproduce the values those sides
        // already hold.
        EdgeSide.LEFT.setPositionFromRatio(2);
        assertEquals(100, EdgeSide.LEFT.position, 0.001f);
        EdgeSide.RIGHT.setPositionFromRatio(2);
        assertEquals(300, EdgeSide.RIGHT.position, 0.001f);
        EdgeSide.BOTTOM.setPositionFromRatio(4);
        assertEquals(50, EdgeSide.BOTTOM.position, 0.001f);
        EdgeSide.TOP.setPositionFromRatio(4);
        assertEquals(0, EdgeSide.TOP.position, 0.001f);
    }

    @Test
    public void outsideWhenAnySidePassesTheFrame() {
        Rect frame = new Rect(0, 0, 100, 100);
        // Edges lying on the frame count as inside; 101 on the bottom or −1 on the left puts the
        // rectangle outside.
        assertFalse(EdgeSide.isOutside(frame, 0, 0, 100, 100));
        assertTrue(EdgeSide.isOutside(frame, 0, 0, 100, 101));
        assertTrue(EdgeSide.isOutside(frame, -1, 0, 100, 100));
    }
}
