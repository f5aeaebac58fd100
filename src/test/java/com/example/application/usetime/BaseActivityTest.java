/*
 * Robolectric test that AppStatsApplicationActivity shows a custom action-bar view titled About,
 * and that clicking its back view finishes the activity.
 */
package com.example.application.usetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalmerix.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void usageScreenShowsTitleBarWhoseBackFinishes() {
        AppStatsApplicationActivity activity = Robolectric.setupActivity(AppStatsApplicationActivity.class);
        TextView title = activity.actionBar.getCustomView().findViewById(R.id.textView);
        assertEquals("About", title.getText().toString());
        activity.actionBar.getCustomView().findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
