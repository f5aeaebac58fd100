/*
 * Keeps the kid zone's countdown and allowed-app list alive as a sticky background service.
 * onCreate loads the time limit from the "Kids_Zone" preferences into the shared static counters,
 * builds the tick task and registers a receiver for the activity-change and time-begin broadcasts.
 * onStartCommand fills the allowed-package list and posts the tick on the main looper. onDestroy
 * drops every pending callback and unregisters the receiver. Other code can read the static
 * running flag to see whether the service is alive.
 */
package com.zalmerix.kidzone;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.launcher.ui.BackgroundTask;
import app.launcher.ui.MultiActionReceiver;

import java.util.ArrayList;

/**
 * Runs the kid zone while it is on: every 100 ms BackgroundTask case 0 counts the play time down,
 * brings the kid zone back when a foreign app comes to the front and sends ACTION_TIMES_UP at zero.
 */
public class KidZoneService extends Service {
    /**
     * True from the first onStartCommand until onDestroy.
     */
    public static boolean running;
    /** Play time left in ms; the tick lowers it while KidZoneActivity.timerRunning. */
    public static int timeLeft;
    /** The time limit the current countdown started from. */
    public static int countdown;
    public ActivityManager activityManager;
    /** The packages that may be in front: the allowed apps of "Kids_Zone"/key_applist_selected. */
    public final ArrayList<String> allowedPackages = new ArrayList<>();
    public String topPackage = "";
    public boolean lockShown;
    public Handler handler;
    public BackgroundTask tick;
    public MultiActionReceiver activityReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        handler = new Handler(Looper.getMainLooper());
        SharedPreferences kidsZone = getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS);
        // KidZoneActivity.remainingTime is reset here as well, so each new service instance starts
        // the countdown from the full stored limit.
        timeLeft = countdown = KidZoneActivity.remainingTime = kidsZone.getInt("config_time", common.AppUtils.toMillis(0, 30));
        tick = new BackgroundTask(0, this, kidsZone);
        activityReceiver = new MultiActionReceiver(this, 0);
        IntentFilter filter = new IntentFilter("com.zalmerix.launcher.ACTION_RECEIVE_ACTIVITY_CHANGE");
        filter.addAction("launcher.pie.launcher.kidszone.ACTION_TIME_BEGINE");
        ContextCompat.registerReceiver(this, activityReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        // The list is rebuilt only when it is empty or when the caller passes
        // extra_reload_unlimit_apps as true; other start commands keep the list already loaded. A
        // null intent, which a sticky restart can deliver, counts as no reload request.
        if (allowedPackages.isEmpty() || (intent != null && intent.getBooleanExtra("extra_reload_unlimit_apps", false))) {
            allowedPackages.clear();
            // Entries are flattened component names joined by ';', as ChoseAppsActivity returns
            // them; String.split drops the trailing empty part, an empty stored string gives one
            // empty entry that is skipped, and entries that do not parse are dropped. Only the
            // package is kept, so every activity of an allowed app passes.
            for (String app : getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getString("key_applist_selected", "").split(";")) {
                ComponentName component = app.isEmpty() ? null : ComponentName.unflattenFromString(app);
                if (component != null) allowedPackages.add(component.getPackageName());
            }
        }
        // Removing the tick first means repeated start commands never leave two ticks queued at
        // once.
        handler.removeCallbacks(tick);
        handler.post(tick);
        // START_STICKY has the system recreate the service after it is killed, and onStartCommand
        // may then get a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        // A null token removes every callback and message, which stops the tick before the
        // receiver is unregistered.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(activityReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
