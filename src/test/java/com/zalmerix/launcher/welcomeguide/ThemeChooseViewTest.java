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

@RunWith(RobolectricTestRunner.class)
public class ThemeChooseViewTest {
    @Test
    public void firstStartShowsTheGuideAndGoAppliesThePickedTheme() {
        Launcher launcher = LauncherTestAccess.startFirstRun();
        ThemeChooseView guide = launcher.findViewById(R.id.theme_choose_view);
        assertNotNull(guide);
        assertEquals(View.GONE, launcher.findViewById(R.id.drag_layer).getVisibility());
        ViewGroup items = guide.findViewById(R.id.theme_choose_item_container);
        assertEquals(5, items.getChildCount());
        assertTrue(items.getChildAt(0).isSelected());
        assertEquals("com.zalmerix.launcher.love_color", LauncherThemeUtil.getThemePackageName(launcher, false));

        // the second item, love_lux, then Go: applied through the theme receiver's broadcasts
        items.getChildAt(1).performClick();
        assertFalse(items.getChildAt(0).isSelected());
        guide.findViewById(R.id.theme_choose_go).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("com.zalmerix.launcher.love_lux", LauncherThemeUtil.getThemePackageName(launcher, false));
        assertNull(launcher.findViewById(R.id.theme_choose_view));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.drag_layer).getVisibility());
    }

    @Test
    public void goOnTheDefaultColourThemeStartsItsLiveEffectInPlace() {
        Launcher launcher = LauncherTestAccess.startFirstRun();
        ThemeChooseView guide = launcher.findViewById(R.id.theme_choose_view);
        guide.findViewById(R.id.theme_choose_go).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("rock_music", prefs.AnalyticsUtils.getLiveEffectName(launcher));
        assertEquals("rock_music", launcher.getLiveEffectView().renderer.effectItems.get(0).name);
        assertEquals("com.zalmerix.launcher.love_color", LauncherThemeUtil.getThemePackageName(launcher, false));
        assertNull(launcher.findViewById(R.id.theme_choose_view));
    }

    @Test
    public void theGuideShowsOnlyOnTheFirstStart() {
        LauncherTestAccess.startFirstRun();
        Launcher second = LauncherTestAccess.startFirstRun();
        assertNull(second.findViewById(R.id.theme_choose_view));
        assertEquals(View.VISIBLE, second.findViewById(R.id.drag_layer).getVisibility());
    }
}
