/*
 * Exercises the kid zone under Robolectric: KidZoneActivity with its app grid, timer, menu and
 * pattern dialogs, and KidZoneService with its repeating tick that watches the front app and
 * counts the time down. setUp clears the static flags the two share, installs one allowed game and
 * stores it with a one-minute limit in the Kids_Zone preferences. The helpers set an unlock
 * pattern, fake the front task, start the activity and draw on the pattern dialog last shown.
 * Tests drive the service by hand through a ServiceController and move time forward by idling the
 * main looper, so service ticks run only when a test idles.
 */
package com.zalmerix.kidzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalmerix.launcher.ChoseAppsActivity;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.locker.ChooseLockPatternTest;
import com.zalmerix.launcher.locker.LockPatternView;
import com.zalmerix.launcher.setting.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.Collections;

/** The kid zone screen, its grid, its service tick and its pattern dialogs, as Android runs them. */
@RunWith(RobolectricTestRunner.class)
public class KidZoneActivityTest {
    /**
     * The one package setUp installs and marks allowed; its label is 'Game'.
     */
    static final String GAME = "com.example.game";
    Application app;

    @Before
    public void setUp() {
        // Statics are cleared before anything else, so no value left by an earlier test reaches
        // this one.
        resetStatics();
        app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = GAME;
        info.name = "Game";
        info.nonLocalizedLabel = "Game";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = GAME;
        pkg.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        // The allowed list is stored as 'package/activity;' entries, here a single one;
        // config_time is in milliseconds, so 60000 is the one-minute limit the timer shows as
        // 1:00.
        app.getSharedPreferences("Kids_Zone", 4).edit()
            .putString("key_applist_selected", GAME + "/.Main;").putInt("config_time", 60000).commit();
    }

    /** The kid zone's flags are static and outlive each test's activity and service. */
    static void resetStatics() {
        KidZoneService.running = false;
        KidZoneActivity.remainingTime = 0;
        KidZoneActivity.timerRunning = KidZoneActivity.timerPaused = KidZoneActivity.timeUpPending = KidZoneActivity.launchingApp = false;
    }

    /**
     * Stores the unlock pattern as the cell numbers in drawing order, so '1236' is matched by
     * drawing 1, 2, 3, 6; with no pattern stored, guarded actions go ahead without a dialog.
     */
    static void setPattern(String pattern) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("pref_common_change_unlock_pattern", pattern).commit();
    }

    /**
     * Makes the faked task list report pkg as the top activity, which the service compares with
     * its allowed packages.
     */
    static void setFrontApp(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService("activity");
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /**
     * Idles once after setup so that work the activity posted during creation has run before the
     * test inspects it.
     */
    static KidZoneActivity start() {
        KidZoneActivity activity = Robolectric.buildActivity(KidZoneActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Draws on the pattern view of the dialog last shown. */
    static AlertDialog drawInDialog(int... cells) {
        // The dialog is the one opened by the last guarded action; idling first lets its content
        // view exist before the pattern view is looked up, and idling afterwards lets work posted
        // by the drawing run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        LockPatternView view = dialog.findViewById(R.id.kidzone_lock_pattern_view);
        ChooseLockPatternTest.draw(view, cells);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void showsAllowedAppsAndCountsDownOnceStarted() {
        // With the launcher's own package in front, the service does not treat the kid zone as
        // left.
        setFrontApp(app.getPackageName());
        KidZoneActivity activity = start();
        assertEquals(1, activity.appList.items.size());
        assertEquals("Game", activity.appList.items.get(0).label);
        // The adapter has one more entry than items: the footer at position 1, which the chooser
        // test taps.
        assertEquals(2, activity.appList.gridView.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());
        assertEquals("1:00", activity.timerView.getText().toString());
        // The activity starts the service when created; the test builds the service from that same
        // intent and delivers a start command by hand, because Robolectric does not run started
        // services on its own.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KidZoneService.class.getName(), started.getComponent().getClassName());
        ServiceController<KidZoneService> service = Robolectric.buildService(KidZoneService.class, started).create().startCommand(0, 1);

        activity.startButton.performClick();
        assertTrue(KidZoneActivity.timerRunning);
        assertEquals(View.GONE, activity.hintView.getVisibility());
        // Idling 2050 ms lets about two seconds of ticks run: 60000 minus about 2000 gives 58000,
        // within the allowed 200, shown as 0:58.
        ShadowLooper.idleMainLooper(2050, TimeUnit.MILLISECONDS);
        assertEquals(58000, KidZoneService.timeLeft, 200);
        assertEquals("0:58", activity.timerView.getText().toString());
        service.destroy();
    }

    @Test
    public void wrongPatternIsRefusedAndTheRightOneExits() {
        setPattern("1236");
        KidZoneActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.kidzone_menu_exit));
        // Drawing 1, 2, 3 against the stored '1236' fails: a toast appears, the dialog closes and
        // the activity stays open.
        AlertDialog dialog = drawInDialog(1, 2, 3);
        assertEquals(activity.getString(R.string.wrong_pattern), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Set by hand so the checks below show that a correct exit clears the flag.
        KidZoneService.running = true;
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.kidzone_menu_exit));
        drawInDialog(1, 2, 3, 6);
        assertTrue(activity.isFinishing());
        assertFalse(KidZoneService.running);
        // The last broadcast sent is the finish action.
        assertEquals("com.zalmerix.launcher.ACTION_KIDZONE_FINISH", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void settingsOpenDirectlyWithoutPatternAndBehindItWithOne() {
        KidZoneActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.kidzone_menu_settings));
        // With no pattern stored, the settings screen starts at once; getNextStartedActivity
        // consumes that start, so the later assert sees only the start made after the pattern
        // dialog.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        setPattern("1236");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.kidzone_menu_settings));
        drawInDialog(1, 2, 3, 6);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timesUpShowsTheStartHintAndRestartNeedsThePattern() {
        setPattern("1236");
        KidZoneActivity activity = start();
        activity.startButton.performClick();
        // setPackage keeps the broadcast inside the app, and the idle delivers it before the
        // checks.
        app.sendBroadcast(new Intent("com.cool.kidszone.ACTION_TIMES_UP").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        // Time up leaves timerActive true and shows the start hint with the hourglass hidden;
        // restarting is guarded by the pattern and clears timerActive again.
        assertTrue(activity.timerActive);
        assertEquals(View.VISIBLE, activity.hintView.getVisibility());
        assertEquals(View.GONE, activity.hourglassIcon.getVisibility());
        activity.startButton.performClick();
        drawInDialog(1, 2, 3, 6);
        assertTrue(KidZoneActivity.timerRunning);
        assertFalse(activity.timerActive);
        assertEquals(View.VISIBLE, activity.hourglassIcon.getVisibility());
    }

    @Test
    public void hourglassStopsTheRunningTimer() {
        KidZoneActivity activity = start();
        activity.startButton.performClick();
        // Tapping the hourglass while the timer runs stops it and brings the start button back.
        activity.hourglassIcon.performClick();
        assertFalse(KidZoneActivity.timerRunning);
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());
    }

    @Test
    public void backAndSearchAreSwallowedWhileTheKidZoneIsOn() {
        KidZoneActivity activity = start();
        // onKeyDown returning true means the search key was consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(0, KeyEvent.KEYCODE_SEARCH)));
        // Back is sent as a full down and up pair, as a real key press arrives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        // With the kid zone switched off in the default preferences, the same back press finishes
        // the activity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_common_enable_kidzone", false).commit();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appTapLaunchesOnlyWhileTheTimerRuns() {
        KidZoneActivity activity = start();
        AppListView list = activity.appList;
        // Position 0 is the stored game; with the timer stopped, the tap only shows a toast.
        list.onItemClick(list.gridView, null, 0, 0);
        assertEquals("Please start", ShadowToast.getTextOfLatestToast());
        // With timerRunning set directly, the same tap launches the game and announces it by a
        // broadcast carrying its package.
        KidZoneActivity.timerRunning = true;
        list.onItemClick(list.gridView, null, 0, 0);
        assertTrue(KidZoneActivity.launchingApp);
        Intent begin = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("launcher.pie.launcher.kidszone.ACTION_GAME_BEGINE", begin.getAction());
        assertEquals(GAME, begin.getStringExtra("extra_game_package"));
    }

    @Test
    public void footerOpensTheAppChooserBehindThePatternAndItsAnswerFillsTheGrid() {
        // The controller is kept so the activity can be paused and resumed around the chooser's
        // result.
        ActivityController<KidZoneActivity> controller = Robolectric.buildActivity(KidZoneActivity.class).setup();
        KidZoneActivity activity = controller.get();
        AppListView list = activity.appList;
        // Position 1 is the footer; with no pattern stored, the tap starts SettingsActivity.
        list.onItemClick(list.gridView, null, 1, 1);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        setPattern("1236");
        list.onItemClick(list.gridView, null, 1, 1);
        // A wrong drawing shows invisible_pattern_tips and starts nothing.
        drawInDialog(9, 8, 7);
        assertEquals(activity.getString(R.string.invisible_pattern_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.onItemClick(list.gridView, null, 1, 1);
        drawInDialog(1, 2, 3, 6);
        // The correct pattern starts ChoseAppsActivity for a result, with 70 in
        // bound_request_code.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAppsActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(70, chooser.getIntExtra("bound_request_code", 0));

        // A second app is installed and made resolvable so that the chooser's answer names a
        // package the grid can label.
        String other = "com.example.paint";
        ActivityInfo paint = new ActivityInfo();
        paint.packageName = other;
        paint.name = other + ".Main";
        paint.applicationInfo = new ApplicationInfo();
        paint.applicationInfo.packageName = other;
        paint.applicationInfo.nonLocalizedLabel = "Paint";
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(other, other + ".Main"));
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = other;
        pkg.applicationInfo = paint.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        // The result arrives between pause and resume, as it does when the chooser closes; -1 is
        // RESULT_OK, and the extra uses the same 'package/activity;' format as the stored list.
        controller.pause();
        shadowOf(activity).receiveResult(chooser, -1, new Intent().putExtra("intent_key_apps", other + "/.Main;"));
        controller.resume();
        // The answer replaces the stored list instead of adding to it, so the grid now holds only
        // Paint.
        assertEquals(other + "/.Main;", app.getSharedPreferences("Kids_Zone", 4).getString("key_applist_selected", ""));
        assertEquals(1, list.items.size());
        assertEquals("Paint", list.items.get(0).label);
    }

    @Test
    public void serviceTickBringsTheKidZoneBackAndSendsTimesUpAtZero() {
        // A foreign app in front while the timer runs must bring the kid zone back.
        setFrontApp("com.other.app");
        ServiceController<KidZoneService> controller = Robolectric.buildService(KidZoneService.class).create().startCommand(0, 1);
        KidZoneService service = controller.get();
        // Read from the stored list at start: the package part of 'com.example.game/.Main;'.
        assertEquals(Collections.singletonList(GAME), service.allowedPackages);
        KidZoneActivity.timerRunning = true;
        // With 150 ms left, the 10 ms idle runs a tick that shows the lock toast and restarts
        // KidZoneActivity, and the 400 ms idle carries the count past zero.
        KidZoneService.timeLeft = 150;
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals("your phone was lock", ShadowToast.getTextOfLatestToast());
        assertTrue(service.lockShown);
        assertEquals(KidZoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // At zero the service stops the timer, narrows allowedPackages to the launcher's own
        // package, broadcasts ACTION_TIMES_UP and reloads timeLeft from config_time, 60000.
        assertFalse(KidZoneActivity.timerRunning);
        assertEquals(Collections.singletonList(app.getPackageName()), service.allowedPackages);
        assertNotNull(shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.cool.kidszone.ACTION_TIMES_UP".equals(i.getAction())).findFirst().orElse(null));
        assertEquals(60000, KidZoneService.timeLeft);
        // Destroying the service clears the static running flag.
        controller.destroy();
        assertFalse(KidZoneService.running);
    }

    @Test
    public void reportedFrontAppOverridesTheTaskListAndTimeBeginStartsTheTimer() {
        // The task list says the launcher is in front, so the first tick shows no lock.
        setFrontApp(app.getPackageName());
        ServiceController<KidZoneService> controller = Robolectric.buildService(KidZoneService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertFalse(controller.get().lockShown);
        // A reported activity change naming another app takes precedence over the task list: the
        // next tick shows the lock and leaves topPackage empty.
        app.sendBroadcast(new Intent("com.zalmerix.launcher.ACTION_RECEIVE_ACTIVITY_CHANGE").setPackage(app.getPackageName())
            .putExtra("extra_component_name", new ComponentName("com.other.app", "com.other.app.Main")));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(controller.get().lockShown);
        assertEquals("", controller.get().topPackage);
        // The time-begin broadcast starts the timer without a tap on the start button.
        app.sendBroadcast(new Intent("launcher.pie.launcher.kidszone.ACTION_TIME_BEGINE").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertTrue(KidZoneActivity.timerRunning);
        controller.destroy();
    }
}
