/*
 * Checks that UnlockPatternActivity compares a drawn stroke with the pattern saved under the
 * preference key that ChooseLockPattern writes, drawing the strokes with
 * ChooseLockPatternTest.draw. A wrong stroke shows the wrong-pattern header and keeps the activity
 * open. The matching stroke finishes the activity with RESULT_OK.
 */
package com.zalmerix.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.zalmerix.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnlockPatternActivityTest {
    @Test
    public void onlyTheStoredPatternUnlocks() {
        // commit writes synchronously, so the pattern is stored before the activity is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_common_change_unlock_pattern", "1235").commit();
        UnlockPatternActivity activity = Robolectric.setupActivity(UnlockPatternActivity.class);
        // This stroke shares its first three cells with the stored "1235" and differs only in the
        // last.
        ChooseLockPatternTest.draw(activity.lockPatternView, 1, 2, 3, 6);
        assertEquals(activity.getString(R.string.wrong_pattern), activity.headerText.getText().toString());
        assertFalse(activity.isFinishing());

        ChooseLockPatternTest.draw(activity.lockPatternView, 1, 2, 3, 5);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
