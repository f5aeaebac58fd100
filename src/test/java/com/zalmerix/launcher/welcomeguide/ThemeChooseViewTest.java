/*
 * Tests the first-run theme guide on a Launcher started by LauncherTestAccess.startFirstRun. The
 * guide shows while the drag layer is hidden, and Go applies the selected theme through posted
 * broadcasts. After Go the guide is removed and the drag layer is shown.
 */
package com.zalmerix.launcher.welcomeguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.zalmerix.launcher.Launcher;
import com.zalmerix.launcher.LauncherTestAccess;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.theme.LauncherThemeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.effect.particle.Particle;
import app.effect.particle.ParticleRenderer;

@RunWith(RobolectricTestRunner.class)
public class ThemeChooseViewTest {
    @Test
    public void firstStartShowsTheGuideAndGoAppliesThePickedTheme() {
        Launcher launcher = LauncherTestAccess.startFirstRun();
        ThemeChooseView guide = launcher.findViewById(R.id.theme_choose_view);
        assertNotNull(guide);
        assertEquals(View.GONE, launcher.findViewById(R.id.drag_layer).getVisibility());
        ViewGroup items = guide.findViewById(R.id.theme_choose_item_container);
        // Five theme items, with the first (the default love_color) selected at start.
        assertEquals(5, items.getChildCount());
        assertTrue(items.getChildAt(0).isSelected());
        assertEquals("com.zalmerix.launcher.love_color", LauncherThemeUtil.getThemePackageName(launcher, false));

        // the second item, love_lux, then Go: applied through the theme receiver's broadcasts
        items.getChildAt(1).performClick();
        // Selecting another item clears the first, so only one is selected at a time.
        assertFalse(items.getChildAt(0).isSelected());
        guide.findViewById(R.id.theme_choose_go).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("com.zalmerix.launcher.love_lux", LauncherThemeUtil.getThemePackageName(launcher, false));
        assertNull(launcher.findViewById(R.id.theme_choose_view));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.drag_layer).getVisibility());
    }

    @Test
    public void goOnTheDefaultColourThemeStartsItsLiveEffectInPlace() throws InterruptedException {
        Launcher launcher = LauncherTestAccess.startFirstRun();
        ThemeChooseView guide = launcher.findViewById(R.id.theme_choose_view);
        guide.findViewById(R.id.theme_choose_go).performClick();
        ShadowLooper.idleMainLooper();
        // Go on the default colour theme also sets the rock_music live effect.
        assertEquals("rock_music", prefs.LiveEffectPrefs.getLiveEffectName(launcher));
        assertEquals("com.zalmerix.launcher.love_color", LauncherThemeUtil.getThemePackageName(launcher, false));
        assertNull(launcher.findViewById(R.id.theme_choose_view));

        // the live view's renderer makes the notes from their drawable, and they move
        ParticleRenderer notes = LauncherTestAccess.drawLiveEffect(launcher, 0);
        assertEquals("rock_music", notes.setting.name);
        assertEquals(8, notes.particles.size());
        assertEquals(64, notes.textureWidths[0]);
        Particle note = notes.particles.get(0);
        // The position is copied before real time passes; the same Particle object is read after
        // the next draw, so any movement between the frames shows.
        float x = note.posX, y = note.posY;
        Thread.sleep(50);
        LauncherTestAccess.drawLiveEffect(launcher, 0);
        assertTrue(note.posX != x || note.posY != y);
    }

    @Test
    public void theGuideShowsOnlyOnTheFirstStart() {
        // What the first start leaves behind carries over within the test, so the second start
        // must skip the guide.
        LauncherTestAccess.startFirstRun();
        Launcher second = LauncherTestAccess.startFirstRun();
        assertNull(second.findViewById(R.id.theme_choose_view));
        assertEquals(View.VISIBLE, second.findViewById(R.id.drag_layer).getVisibility());
    }
}
