/*
 * Drives HoroscopeKnowledgeActivity through its three levels: a grid of twelve signs, an options
 * panel for the picked sign, and a web view that loads that sign's HTML page from the app's
 * assets. Each level hides the one before it, and back walks the levels in reverse before it
 * finishes the activity. The asset is also opened directly, so the test fails if the loaded URL
 * names a page that the assets lack.
 */
package com.zalmerix.launcher.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmerix.launcher.databinding.HoroscopeKnowledgeLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeKnowledgeActivityTest {
    private ActivityController<HoroscopeKnowledgeActivity> start() {
        return Robolectric.buildActivity(HoroscopeKnowledgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HoroscopeKnowledgeActivity.class)).setup();
    }

    /**
     * Gives the root a fixed 1080 by 1920 frame. RecyclerView creates item views only during
     * layout, so without this call findViewByPosition returns null.
     */
    private static void measure(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listsTheSignsAndShowsThePageOfThePickedSign() throws Exception {
        HoroscopeKnowledgeActivity activity = start().get();
        HoroscopeKnowledgeLayoutBinding b = activity.binding;
        measure(b.getRoot());
        RecyclerView grid = b.horoscopeRv;
        assertEquals(12, grid.getAdapter().getItemCount());
        // Positions are zero-based, so 6 is the seventh item. Its name text is what the options
        // title is expected to match after the click.
        View leo = grid.getLayoutManager().findViewByPosition(6);
        assertEquals("Leo", ((TextView) leo.findViewById(com.zalmerix.launcher.R.id.name)).getText().toString());

        leo.performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, b.optionsLinearLayout.getVisibility());
        assertEquals("Leo", b.optionsTitle.getText().toString());

        b.basicInfo.performClick();
        assertEquals(View.VISIBLE, b.webView.getVisibility());
        // The URL is the asset folder named after the sign plus the option's file name, with the
        // space in that name kept as it is.
        assertEquals("file:///android_asset/Leo/Basic information.html", shadowOf(b.webView).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("Leo/Basic information.html")) {
            // read() returns -1 at the end of a stream, so a positive first byte shows that the
            // file exists and is not empty.
            assertTrue(page.read() > 0);
        }

        // back: page -> options -> grid -> leaves
        activity.onBackPressed();
        assertEquals(View.GONE, b.webView.getVisibility());
        assertEquals(View.VISIBLE, b.optionsLinearLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.VISIBLE, b.titleTextView.getVisibility());
        // The second back only returns to the grid, so the activity must still be running until
        // the third back.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
