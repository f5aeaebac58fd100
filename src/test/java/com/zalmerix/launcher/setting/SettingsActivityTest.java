/*
 * Tests SettingsActivity's entry point, the rate dialog behind the toolbar's like_rate item, and
 * the default-launcher check. start reaches the activity only through the intent that
 * startLauncherSetting fires, so the activity is built with whatever that method puts on the
 * intent.
 */
package com.zalmerix.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import com.zalmerix.launcher.R;
import com.zalmerix.launcher.setting.dialog.LikeRateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    static SettingsActivity start(String fragment) {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity.startLauncherSetting(app, fragment);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, SettingsActivity.class), started.getComponent());
        return Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
    }

    @Test
    public void rateDialogOpensFromTheToolbarAndItsButtonsAct() {
        SettingsActivity activity = start("SETTINGS_FRAGMENT");
        // RoboMenuItem carries only the id, which is all onOptionsItemSelected is given here; true
        // means the item was handled.
        MenuItem rate = new RoboMenuItem(R.id.like_rate);
        assertTrue(activity.onOptionsItemSelected(rate));
        LikeRateDialog dialog = (LikeRateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_go).performClick();
        assertFalse(dialog.isShowing());
        Intent go = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, go.getAction());
        assertEquals("market://details?id=com.zalmerix.launcher", go.getDataString());

        // showLikeRateDialog opens a fresh dialog without the menu, so the second button can be
        // tested.
        dialog = activity.showLikeRateDialog();
        dialog.findViewById(R.id.tv_feedback).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity takes intents off the shadow's queue; the market intent was taken
        // above, so this call sees only the feedback one.
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:", feedback.getDataString());
    }

    @Test
    public void defaultLauncherIsTheResolvedHomeAppAndTheSystemPageChangesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // With no other home activity registered, the app itself is expected to resolve as the
        // home app.
        assertTrue(SettingsActivity.isDefaultLauncher(app, true));
        android.content.pm.ResolveInfo other = new android.content.pm.ResolveInfo();
        other.activityInfo = new android.content.pm.ActivityInfo();
        other.activityInfo.packageName = "org.other.home";
        other.activityInfo.name = "org.other.home.Home";
        // Registering another package as the only answer to the HOME query makes the check answer
        // false.
        shadowOf(app.getPackageManager()).setResolveInfosForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), java.util.List.of(other));
        assertFalse(SettingsActivity.isDefaultLauncher(app, true));
        // The toast is checked only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.default_launcher_unset_title), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        SettingsActivity activity = start("SETTINGS_FRAGMENT");
        // makeDefaultLauncherPre is expected to open the system home settings page.
        SettingsActivity.makeDefaultLauncherPre(activity);
        assertEquals(android.provider.Settings.ACTION_HOME_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
