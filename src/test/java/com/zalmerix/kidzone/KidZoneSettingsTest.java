/*
 * Drives the kid zone's settings through SettingsActivity, whose settings_container holds the
 * KidZoneSettingsFragment, and drives the KidZoneGuide set-up screen. The time limit test follows
 * one value from the time picker into the Kids_Zone preferences. From there it goes through a
 * newly started KidZoneService into the timer text of a new KidZoneActivity. That test depends on
 * the activity's and service's statics, which setUp resets.
 */
package com.zalmerix.kidzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.preference.Preference;

import app.launcher.ui.KidZoneSettingsFragment;

import com.zalmerix.launcher.locker.ChooseLockPattern;
import com.zalmerix.launcher.setting.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTimePickerDialog;

/** The kid zone's settings page as SettingsActivity shows it, and the set-up guide. */
@RunWith(RobolectricTestRunner.class)
public class KidZoneSettingsTest {
    @Before
    public void setUp() throws ReflectiveOperationException {
        // The helper keeps the first Application it met; each test here has a new one.
        java.lang.reflect.Field instance = prefs.IconShapePrefs.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // KidZoneActivity's static flags are cleared as well, since the time limit test checks
        // timeUpPending and timeLeft.
        KidZoneActivityTest.resetStatics();
    }


    static KidZoneSettingsFragment openSettings() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Idling lets the fragment transaction finish so that findFragmentById can return the
        // fragment.
        ShadowLooper.idleMainLooper();
        return (KidZoneSettingsFragment) settings.getFragmentManager().findFragmentById(com.zalmerix.launcher.R.id.settings_container);
    }

    @Test
    public void timeLimitSetHereIsTheOneTheKidZoneCountsFrom() {
        KidZoneSettingsFragment fragment = openSettings();
        Preference time = fragment.findPreference("config_time");
        // Nothing is stored yet, so the summary shows the default limit of 30 minutes and the
        // picker opens at minute 30.
        assertEquals("30:00", time.getSummary().toString());
        time.getOnPreferenceClickListener().onPreferenceClick(time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(30, ((ShadowTimePickerDialog) shadowOf(picker)).getMinute());
        // 1 hour 5 minutes is stored as (60 + 5) * 60000 = 3900000 ms; the summary writes it as
        // 1:5:00 with an unpadded minute, while the kid zone timer later shows 1:05:00, and
        // timeUpPending is set by the change.
        picker.updateTime(1, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1:5:00", time.getSummary().toString());
        assertEquals(3900000, RuntimeEnvironment.getApplication().getSharedPreferences("Kids_Zone", 4).getInt("config_time", 0));
        assertTrue(KidZoneActivity.timeUpPending);

        // The running service's next tick restarts the countdown from the new limit.
        KidZoneActivityTest.setFrontApp(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildService(KidZoneService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3900000, KidZoneService.timeLeft);
        KidZoneActivity zone = Robolectric.setupActivity(KidZoneActivity.class);
        assertEquals("1:05:00", zone.timerView.getText().toString());
    }

    @Test
    public void changePatternOpensThePatternChooser() {
        Preference change = openSettings().findPreference("change_pattern");
        change.getOnPreferenceClickListener().onPreferenceClick(change);
        assertEquals(ChooseLockPattern.class.getName(),
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideAsksForAPatternFirstAndItsButtonOpensTheChooser() {
        KidZoneGuide guide = Robolectric.setupActivity(KidZoneGuide.class);
        // The pattern step first shows an AlertDialog; its positive button starts
        // ChooseLockPattern once the looper idles.
        guide.passwordStep.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ChooseLockPattern.class.getName(),
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideDefaultLauncherStepIsMarkedDoneOnceThisIsTheHomeApp() {
        KidZoneGuide guide = Robolectric.setupActivity(KidZoneGuide.class);
        // The background is cleared first, so the check below passes only if the click set it
        // again, to the 'second' guide drawable.
        guide.defaultLauncherStep.setBackground(null);
        guide.defaultLauncherStep.performClick();
        assertEquals(com.zalmerix.launcher.R.drawable.app_kid_zone_guide_copy_right_second,
            shadowOf(guide.defaultLauncherStep.getBackground()).getCreatedFromResId());
    }
}
