package com.zalmerix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /** Starts the Launcher as Android starts the home screen, past its first-run guide. */
    static Launcher start() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(Launcher.PREF_THEME_CHOOSE_SHOWN, true).commit();
        return startFirstRun();
    }

    static Launcher startFirstRun() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), Launcher.class));
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /** The tool box's page-effect tile answers RESULT_OK; the launcher opens its effect panel. */
    static View openPageEffectPanel(Launcher launcher) {
        launcher.onActivityResult(Launcher.REQUEST_TOOLBOX, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        View panel = launcher.findViewById(R.id.overview_effect_panel);
        assertNotNull(panel);
        return panel;
    }

    @Test
    public void startsAsHomeWithItsPagesAndIsFoundFromItsViews() {
        Launcher launcher = start();
        assertSame(launcher, Launcher.getLauncher(launcher.getWorkspace().getContext()));
        assertEquals(2, launcher.getWorkspace().getChildCount());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.drag_layer).getVisibility());
    }

    @Test
    public void pageEffectPanelSetsTheTransitionTheWorkspaceScrollsWith() {
        Launcher launcher = start();
        View panel = openPageEffectPanel(launcher);
        ViewGroup effects = panel.findViewById(R.id.page_effect_list);
        effects.findViewWithTag("wave_all").performClick();
        Workspace workspace = launcher.getWorkspace();
        workspace.scrollTo(workspace.getViewportWidth() / 4, 0);
        assertEquals(0.75f, workspace.getPageAt(0).getScaleX(), 0.01f);
        assertEquals("wave_all", launcher.getSharedPrefs().getString(Launcher.PREF_PAGE_EFFECT, null));

        panel.findViewById(R.id.page_effect_done).performClick();
        assertNull(launcher.findViewById(R.id.overview_effect_panel));
    }

    @Test
    public void aNewPageEffectStartsFromUntransformedPages() {
        Launcher launcher = start();
        ViewGroup effects = openPageEffectPanel(launcher).findViewById(R.id.page_effect_list);
        Workspace workspace = launcher.getWorkspace();
        effects.findViewWithTag("wave").performClick();
        workspace.scrollTo(workspace.getViewportWidth() / 4, 0);
        workspace.scrollTo(0, 0);
        effects.findViewWithTag("accordian").performClick();
        workspace.scrollTo(workspace.getViewportWidth() / 2, 0);
        for (int i = 0; i < workspace.getChildCount(); i++) assertEquals(1f, workspace.getPageAt(i).getScaleY(), 0);
        effects.findViewWithTag("standard").performClick();
        workspace.scrollTo(workspace.getViewportWidth(), 0);
        for (int i = 0; i < workspace.getChildCount(); i++) assertEquals(1f, workspace.getPageAt(i).getScaleX(), 0);
    }
}
