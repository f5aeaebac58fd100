/*
 * Tests ChooseLockPattern, which saves a pattern only after the same stroke is drawn twice,
 * storing it as its cell digits in default shared preferences. draw turns cell numbers into one
 * touch stroke on LockPatternView, and UnlockPatternActivityTest reuses it. Refused patterns leave
 * the stored value at its empty default and keep the activity open.
 */
package com.zalmerix.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.zalmerix.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseLockPatternTest {
    /** Draws a stroke through the given cells (numbers 1-9) of a laid-out pattern view. */
    public static void draw(LockPatternView view, int... cells) {
        // Every event of one stroke shares this down time, and event times rise by one millisecond
        // per cell so the events stay in order.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Cells run row by row from 1 at the top left. For cell 6, (6-1)%3 = 2 gives the
            // column and (6-1)/3 = 1 gives the row, which is the third column of the middle row.
            float x = view.centerOf((cells[i] - 1) % 3), y = view.centerOf((cells[i] - 1) / 3);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            // An up event at the last cell's center, one millisecond after the last move, closes
            // the stroke.
            if (i == cells.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    private static String stored() {
        // The empty default means that no pattern has been saved.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("pref_common_change_unlock_pattern", "");
    }

    @Test
    public void patternDrawnTwiceIsStored() {
        ChooseLockPattern activity = Robolectric.setupActivity(ChooseLockPattern.class);
        draw(activity.lockPatternView, 1, 2, 3, 6);
        draw(activity.lockPatternView, 1, 2, 3, 6);
        assertEquals("1236", stored());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortOrDifferingPatternsAreRefused() {
        ChooseLockPattern activity = Robolectric.setupActivity(ChooseLockPattern.class);
        // Three cells get the too-short message.
        draw(activity.lockPatternView, 1, 2, 3);
        assertEquals(activity.getString(R.string.lock_pattern_too_short), activity.headerText.getText().toString());
        draw(activity.lockPatternView, 7, 8, 9, 6);
        // This stroke differs from the previous one only in its last cell, and that is enough for
        // a mismatch.
        draw(activity.lockPatternView, 7, 8, 9, 5);
        assertEquals(activity.getString(R.string.lock_pattern_mismatch), activity.headerText.getText().toString());
        assertEquals("", stored());
        assertFalse(activity.isFinishing());
    }
}
