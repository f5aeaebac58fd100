/*
 * Robolectric tests that start the Launcher activity the way the system starts a home screen, then
 * check its workspace pages, its page-effect panel and how icon-layout settings reach desktop and
 * drawer icons. The static helpers here are also used by LauncherTestAccess and the theme receiver
 * tests, so changing them changes other tests' setup. home() must write the guide preference
 * before the activity is built, because the launcher reads it while starting. Every helper idles
 * the main looper after acting, so that work the launcher posted has run before anything is
 * asserted.
 */
package com.zalmerix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.zalmerix.launcher.setting.IconLayoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.colorpicker.ColorPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /** Starts the Launcher as Android starts the home screen, past its first-run guide. */
    static Launcher start() {
        // Passing true writes the first-run guide flag first, so the normal home screen comes up
        // instead of the guide.
        return home(true).get();
    }

    /**
     * Writes nothing, so the guide shows only if no earlier step in the same test stored the flag.
     */
    static Launcher startFirstRun() {
        return home(false).get();
    }

    /** The started Launcher's controller; past its first-run guide when guideShown. */
    static ActivityController<Launcher> home(boolean guideShown) {
        // commit() is synchronous, so the flag is already stored when the activity reads it during
        // setup().
        if (guideShown) PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(Launcher.PREF_THEME_CHOOSE_SHOWN, true).commit();
        // The explicit component makes Robolectric build this Launcher, and the MAIN action with
        // the HOME category matches how the system would launch it.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), Launcher.class));
        // setup() drives the activity through create, start, resume and becoming visible in one
        // call.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        // Runs the messages that the launcher posted while starting, such as building its pages,
        // so callers see a finished screen.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * The "AppearanceType" extra chooses which icon set the settings screen edits; the tests pass
     * "desktop" and "drawer".
     */
    static IconLayoutActivity iconLayout(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IconLayoutActivity.class).putExtra("AppearanceType", type);
        return Robolectric.buildActivity(IconLayoutActivity.class, intent).setup().get();
    }

    /** The tool box's page-effect tile answers RESULT_OK; the launcher opens its effect panel. */
    static View openPageEffectPanel(Launcher launcher) {
        // Calls onActivityResult directly with null data, standing in for the tool box's
        // page-effect tile returning RESULT_OK to the launcher.
        launcher.onActivityResult(Launcher.REQUEST_TOOLBOX, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        // The panel is looked up after the idle; null here means the launcher did not add it.
        View panel = launcher.findViewById(R.id.overview_effect_panel);
        assertNotNull(panel);
        return panel;
    }

    @Test
    public void startsAsHomeWithItsPagesAndIsFoundFromItsViews() {
        Launcher launcher = start();
        // getLauncher must lead back from the workspace's context to this same instance, which is
        // how views find their launcher.
        assertSame(launcher, Launcher.getLauncher(launcher.getWorkspace().getContext()));
        // A fresh start with the guide already shown has exactly two workspace pages.
        assertEquals(2, launcher.getWorkspace().getChildCount());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.drag_layer).getVisibility());
    }

    @Test
    public void pageEffectPanelSetsTheTransitionTheWorkspaceScrollsWith() {
        Launcher launcher = start();
        View panel = openPageEffectPanel(launcher);
        ViewGroup effects = panel.findViewById(R.id.page_effect_list);
        // Effect entries are found by tag; the tag is the effect name that later appears in the
        // PREF_PAGE_EFFECT preference.
        effects.findViewWithTag("wave_all").performClick();
        Workspace workspace = launcher.getWorkspace();
        // Scrolling a quarter of the viewport leaves page 0 partly on screen; its expected scale
        // of 0.75 shows the chosen effect transforms pages while scrolling.
        workspace.scrollTo(workspace.getViewportWidth() / 4, 0);
        assertEquals(0.75f, workspace.getPageAt(0).getScaleX(), 0.01f);
        assertEquals("wave_all", launcher.getSharedPrefs().getString(Launcher.PREF_PAGE_EFFECT, null));

        // Tapping Done must take the panel out of the view tree, not just hide it.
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
        // Scrolling back to 0 leaves whatever transform wave set on the last frame, so the next
        // switch starts from transformed pages.
        workspace.scrollTo(0, 0);
        effects.findViewWithTag("accordian").performClick();
        workspace.scrollTo(workspace.getViewportWidth() / 2, 0);
        // Delta 0 makes the check exact: no scaleY from the earlier effect may remain on any page
        // after accordian is chosen and scrolled.
        for (int i = 0; i < workspace.getChildCount(); i++) assertEquals(1f, workspace.getPageAt(i).getScaleY(), 0);
        effects.findViewWithTag("standard").performClick();
        workspace.scrollTo(workspace.getViewportWidth(), 0);
        // Likewise, after switching to standard and scrolling a full page, no page keeps a scaleX
        // other than exactly 1.
        for (int i = 0; i < workspace.getChildCount(); i++) assertEquals(1f, workspace.getPageAt(i).getScaleX(), 0);
    }

    @Test
    public void iconLayoutSettingsShowOnTheDesktopAndDrawerIconsOnComingBack() throws Exception {
        // Registering this filter for the two fake packages makes them answer MAIN/LAUNCHER
        // queries, so the drawer has entries to check.
        IntentFilter launchable = new IntentFilter(Intent.ACTION_MAIN);
        launchable.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String pkg : new String[]{"com.example.mail", "com.example.maps"}) {
            ComponentName app = new ComponentName(pkg, pkg + ".Main");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, launchable);
        }
        ActivityController<Launcher> home = home(true);
        Launcher launcher = home.get();
        // Runs the model's worker-thread queue so that loading apps has finished before the folder
        // is added.
        shadowOf(LauncherModel.sWorker.getLooper()).idle();
        // Adds a system folder on screen 0 at cell 0,0; it becomes the icon checked later as page
        // 0's last child.
        launcher.addSystemFolderInLocation(0, 0, 0);
        // Stopping the launcher lets the settings screens run in front of it, and
        // restart().resume() later applies the changes, as when the user comes back.
        home.pause().stop();

        IconLayoutActivity desktop = iconLayout("desktop");
        ((SeekBar) desktop.findViewById(R.id.icon_size_seek_bar)).setProgress(35);
        ((SeekBar) desktop.findViewById(R.id.label_size_seek_bar)).setProgress(4);
        // Tapping the checkbox turns on two-line desktop labels, which the maxLines check of 2
        // confirms.
        desktop.findViewById(R.id.label_double_line_checkbox).performClick();
        desktop.findViewById(R.id.label_color_swatch).performClick();
        // Tapping the swatch shows the color picker fragment; executing pending transactions
        // commits it so findFragmentByTag can find it.
        desktop.getFragmentManager().executePendingTransactions();
        ((ColorPickerDialog) desktop.getFragmentManager().findFragmentByTag("color_picker")).onColorSelected(0xFFFF0000);
        // On the drawer screen, the label switch is tapped; the drawer check expects its labels
        // drawn in transparent.
        iconLayout("drawer").findViewById(R.id.label_visible_switch).performClick();
        ShadowLooper.idleMainLooper();
        // The launcher picks up both icon sets only when it comes back to the front.
        home.restart().resume();

        int iconSize = launcher.getResources().getDimensionPixelSize(R.dimen.bubble_icon_size);
        ViewGroup page = (ViewGroup) launcher.getWorkspace().getChildAt(0);
        // Takes the last child of page 0 as the folder added above, since it was the most recent
        // item placed there.
        BubbleTextView icon = (BubbleTextView) page.getChildAt(page.getChildCount() - 1);
        // The expected width is truncated to int, so a bubble_icon_size of 100 px gives 115.
        assertEquals((int) (iconSize * 1.15f), icon.getCompoundDrawables()[1].getBounds().width());
        assertEquals(0xFFFF0000, icon.getCurrentTextColor());
        assertEquals(launcher.mDeviceProfile.iconTextSizePx * 1.2f, icon.getTextSize(), 0.01f);
        assertEquals(2, icon.getMaxLines());

        // Opens the drawer through the same function entry the launcher uses for the
        // "launcher_all_apps" action.
        launcher.onFunctionClick("launcher_all_apps");
        ShadowLooper.idleMainLooper();
        ViewGroup drawer = (ViewGroup) ((ViewGroup) launcher.findViewById(R.id.apps_view)).getChildAt(0);
        BubbleTextView app = (BubbleTextView) drawer.getChildAt(0);
        // The drawer keeps its own size, text size and single line; only its hidden label shows,
        // as transparent text, so desktop settings do not leak into it.
        assertEquals(Color.TRANSPARENT, app.getCurrentTextColor());
        assertEquals(iconSize, app.getCompoundDrawables()[1].getBounds().width());
        assertEquals(launcher.mDeviceProfile.allAppsIconTextSizePx, app.getTextSize(), 0.01f);
        assertEquals(1, app.getMaxLines());
    }
}
