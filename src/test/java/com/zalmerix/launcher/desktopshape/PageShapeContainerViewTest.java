/*
 * Checks that tapping an item in the page-effect panel's shape picker applies that shape at once
 * to the first workspace page, and that back restores the page's earlier style. The page starts at
 * "none", so a kept shape and an undone preview can be told apart.
 */
package com.zalmerix.launcher.desktopshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmerix.launcher.CellLayout;
import com.zalmerix.launcher.Launcher;
import com.zalmerix.launcher.LauncherTestAccess;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.galaxy.GalaxyPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PageShapeContainerViewTest {
    @Test
    public void aTapPreviewsTheShapeOnTheCurrentPageAndBackRestoresIt() {
        Launcher launcher = LauncherTestAccess.start();
        View panel = LauncherTestAccess.openPageEffectPanel(launcher);
        PageShapeContainerView picker = panel.findViewById(R.id.page_shape_container);
        // Runs the posted layout work so the picker has laid out its items; before that,
        // findViewHolderForAdapterPosition can return null.
        ShadowLooper.idleMainLooper();
        GalaxyPage page = ((CellLayout) launcher.getWorkspace().getChildAt(0)).getGalaxyPage();
        assertEquals("none", page.getThemeStyle());

        // the love flavour's second shape: "love_arrow"
        RecyclerView.ViewHolder holder = picker.findViewHolderForAdapterPosition(1);
        holder.itemView.findViewById(R.id.item).performClick();
        assertEquals("love_arrow", page.getThemeStyle());
        assertTrue(page.isThemePackShape());

        launcher.onBackPressed();
        assertEquals("none", page.getThemeStyle());
        // Back has already undone the preview, so resetPreviewItem is expected to report false.
        assertFalse(picker.resetPreviewItem());
    }
}
