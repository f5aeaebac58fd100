/*
 * Runs the kid zone screen: a timer, an allowed-app grid, and a pattern lock in front of settings
 * and exit. onResume rebuilds AppListView's items from the "Kids_Zone" selection, decides which
 * controls show and starts KidZoneService, while the start button broadcasts the begin action and
 * posts the timer task on the handler. Static flags are shared with AppListView and other classes:
 * timerRunning gates app launches, launchingApp stops onPause from pulling the task back to the
 * front, and timeUpPending with remainingTime carries a value to show on the next resume.
 * onDestroy unregisters the times-up receiver and resets the timer and launch flags.
 */
package com.zalmerix.kidzone;

import app.launcher.ui.AppListItem;
import app.launcher.ui.ActionReceiver;
import app.launcher.ui.KidZoneAction;
import app.launcher.ui.LockPatternLayout;
import app.launcher.ui.PatternListener;
import app.launcher.ui.TaggedClickListener;
import app.launcher.ui.TaggedPair;
import app.ui.DelayedDialogTask;

import anim.MenuAnimator;

import prefs.IconShapePrefs;

import util.AppUtils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageItemInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.liblauncher.ToolbarActivity;
import com.zalmerix.kidzone.layout.KidTimerView;
import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.setting.SettingsActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class KidZoneActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Set by onNewIntent; while it is true, onStart does not start KidZoneService.
     */
    public boolean newIntentReceived;
    public ActionReceiver timeUpReceiver;
    /**
     * Set by AppListView just before it launches an app and cleared on the next onResume; while it
     * is set, onPause lets that app stay in front.
     */
    public static boolean launchingApp;
    public static boolean timerPaused;
    public static boolean timerRunning;
    /**
     * When set, onResume shows remainingTime on the timer view and then clears this flag.
     */
    public static boolean timeUpPending;
    public static int remainingTime;
    public ImageView hourglassIcon;
    public KidTimerView timerView;
    public AppListView appList;
    public TextView hintView;
    public TextView startButton;
    /**
     * Instance flag, unlike timerRunning: when true, the start button asks for the pattern instead
     * of starting the timer, and onResume leaves the hint and start button as they are.
     */
    public boolean timerActive = false;
    public LinearLayout appListContainer;
    /**
     * Created in onCreate; startTimer posts to it, and the exit path clears everything still
     * queued on it.
     */
    public Handler handler;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this work from a non-activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KidZoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows a pattern-lock dialog; the pattern view's listener pairs the caller's listener with
     * the dialog, and is set after show so that the dialog object exists to pass in.
     */
    public final void showUnlockDialog(PatternListener listener) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, AppUtils.getDialogTheme(this));
        LockPatternLayout patternView = new LockPatternLayout(this);
        builder.setView(patternView);
        AlertDialog dialog = builder.show();
        patternView.listener = new TaggedPair(listener, dialog);
    }

    public final void startTimer() {
        DelayedDialogTask runnable = new DelayedDialogTask(this, 1);
        // Posted rather than run inline, so the task runs after the current click handling
        // returns; the handler must already exist, so this needs onCreate to have run.
        this.handler.post(runnable);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 70 with RESULT_OK is handled, and the returned string replaces the
        // stored selection. commit writes synchronously, and onActivityResult runs before
        // onResume, so the following onResume rebuilds the grid from the new list.
        if(requestCode == 70 && resultCode == RESULT_OK) {
            this.getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).edit().putString("key_applist_selected", data.getStringExtra("intent_key_apps")).commit();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_kidzone);
        this.handler = new Handler();
        this.hourglassIcon = this.findViewById(R.id.kidzone_hourglass);
        this.hourglassIcon.setOnClickListener(new TaggedClickListener(this, 0));
        this.timerView = this.findViewById(R.id.kidzone_timer);
        IconShapePrefs.init(LauncherApplication.getContext());
        IntentFilter filter = new IntentFilter("com.cool.kidszone.ACTION_TIMES_UP");
        this.timeUpReceiver = new ActionReceiver(this, 0);
        // Not exported, so other apps cannot deliver the times-up broadcast. It is unregistered in
        // onDestroy.
        ContextCompat.registerReceiver(this, this.timeUpReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        this.appList = this.findViewById(R.id.kidzone_app_list);
        this.hintView = this.findViewById(R.id.kidzone_hint);
        this.startButton = this.findViewById(R.id.kidzone_start);
        this.startButton.setOnClickListener(this);
        this.appListContainer = this.findViewById(R.id.kidzone_app_list_container);
        // Sets the framework's private sHasPermanentMenuKey to false on this ViewConfiguration, so
        // the device is treated as having no hardware menu key; any failure here is only logged.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field field = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(field != null) {
                field.setAccessible(true);
                field.setBoolean(config, false);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed and does nothing.
        if(keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed unless the kid zone preference is off, and a missing preference
            // counts as on.
            boolean enableKidZone = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_common_enable_kidzone", true);
            if(enableKidZone) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Both menu actions use this pattern: with none stored they act at once, otherwise an
        // unlock dialog is shown with a listener for that action.
        String pattern = LauncherApplication.getContext().getSharedPreferences(LauncherApplication.getContext().getPackageName()+"_preferences", Context.MODE_MULTI_PROCESS).getString("pref_common_change_unlock_pattern","");
        int id = item.getItemId();
        if(id == R.id.kidzone_menu_settings) {
            if(pattern.isEmpty() || pattern.equals("")) {
                SettingsActivity.startLauncherSetting(this, "SETTINGS_FRAGMENT");
            } else {
                PatternListener listener = new MenuAnimator(this, 2);
                this.showUnlockDialog(listener);
            }
        } else if(id == R.id.kidzone_menu_exit) {
            if(pattern.isEmpty() || pattern.equals("")) {
                // Cleared before stopping the service; onResume and onStart set it back to true
                // whenever they start the service.
                KidZoneService.running = false;
                Intent intent = new Intent(this, KidZoneService.class);
                intent.setPackage(this.getPackageName());
                try {
                    this.stopService(intent);
                } catch(Exception ex) {
                    ex.printStackTrace();
                }

                // Drops anything still queued on the handler, such as the task posted by
                // startTimer, so it cannot run after finish.
                this.handler.removeCallbacksAndMessages(null);
                // Tells the launcher package that the kid zone has ended, before this activity
                // finishes.
                this.sendBroadcast(new Intent("com.zalmerix.launcher.ACTION_KIDZONE_FINISH").setPackage("com.zalmerix.launcher"));
                this.finish();
            } else {
                PatternListener listener = new KidZoneAction(this, 1);
                this.showUnlockDialog(listener);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While paused the timer keeps its shown value. Otherwise it shows the configured time,
        // with the default from common.AppUtils.toMillis(0, 30).
        if(!timerPaused) {
            this.timerView.setText(common.AppUtils.formatTime(this.getApplication().getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getInt("config_time", common.AppUtils.toMillis(0, 30))));
        }
        // An empty or missing selection hides the app area; the next block shows it again once a
        // selection exists.
        if(this.getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getString("key_applist_selected", "").equals("")) {
            this.appListContainer.setVisibility(View.GONE);
        }

        // With a selection and no active timer, the app area is shown, and the hint and start
        // button are shown too unless the timer is already running.
        if(!this.getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getString("key_applist_selected", "").equals("") && !this.timerActive) {
            if(!timerRunning) {
                this.hintView.setVisibility(View.VISIBLE);
                this.startButton.setVisibility(View.VISIBLE);
            }
            if(appListContainer.getVisibility() == View.GONE) {
                this.appListContainer.setVisibility(View.VISIBLE);
            }
        }

        // The grid is rebuilt from scratch on each resume; existing lists are cleared in place, so
        // the adapter keeps the same items object.
        if(this.appList != null) {
            if(this.appList.items == null) {
                this.appList.items = new ArrayList();
            } else {
                this.appList.items.clear();
            }
            // The default here is null, unlike the empty default above, so a missing key skips the
            // parsing loop entirely.
            this.appList.selectedApps = this.appList.context.getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getString("key_applist_selected", null);
            if(this.appList.selectedComponents != null) {
                this.appList.selectedComponents.clear();
            } else {
                this.appList.selectedComponents = new ArrayList();
            }
            int i = 0;
            if(this.appList.selectedApps != null) {
                // Entries are flattened component names separated by ";". For
                // "a.b/.Main;;c.d/.Main;", split gives three strings (the trailing empty one is
                // dropped), the empty middle one is skipped, and two apps are looked up.
                String[] entries = this.appList.selectedApps.split(";");
                for(i=0; i < entries.length; i++) {
                    if(!entries[i].equals("")) {
                        ComponentName componentName = ComponentName.unflattenFromString(entries[i]);
                        this.appList.selectedComponents.add(componentName);
                        AppListItem app = null;

                        String packageName = componentName.getPackageName();
                        try {
                            PackageItemInfo applicationInfo = this.appList.context.getPackageManager().getApplicationInfo(packageName, 0);
                            CharSequence label = applicationInfo.loadLabel(this.appList.context.getPackageManager());
                            Drawable icon = applicationInfo.loadIcon(this.appList.context.getPackageManager());
                            String labelstr = label.toString();
                            AppListItem appinfo = new AppListItem();
                            appinfo.label = labelstr;
                            appinfo.packageName = packageName;
                            appinfo.icon = icon;
                            appinfo.hidden = true;
                            app = appinfo;
                        } catch(Exception e) {
                            app = null;
                        }
                        if(app != null) {
                            this.appList.items.add(app);
                        }
                    }
                }
            }

            this.appList.adapter.notifyDataSetChanged();

            // Starts KidZoneService with the extra_reload_unlimit_apps flag; running is set to
            // true before the call and stays true even if startService throws.
            Intent intent = new Intent(this, KidZoneService.class);
            intent.putExtra("extra_reload_unlimit_apps", true);
            intent.setPackage(this.getPackageName());
            try {
                KidZoneService.running = true;
                this.startService(intent);
            } catch(Exception e) {
                e.printStackTrace();
            }

        }
        // Returning here ends an app launch, so the next onPause may move the task to the front
        // again.
        if(launchingApp) {
            launchingApp = false;
        }
        if(timeUpPending) {
            this.timerView.setText(common.AppUtils.formatTime(remainingTime));
            timeUpPending = false;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Skipped once onNewIntent has run on this instance; a failure to start the service is
        // ignored silently.
        if(!this.newIntentReceived) {
            Intent intent = new Intent(this, KidZoneService.class);
            intent.setPackage(this.getPackageName());
            try {
                KidZoneService.running = true;
                this.startService(intent);
            } catch(Exception ex) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the start button is handled here; this activity is its click listener.
        switch(v.getId()) {
            case R.id.kidzone_start: {
                // A running timer can only be interrupted after the pattern is drawn, with a
                // KidZoneAction built with 2 as the follow-up.
                if(this.timerActive) {
                    this.showUnlockDialog(new KidZoneAction(this, 2));
                } else {
                    // Broadcasts the begin action to the launcher package, then sets timerRunning,
                    // which AppListView checks before it launches any app.
                    LauncherApplication.getContext().sendBroadcast(new Intent("launcher.pie.launcher.kidszone.ACTION_TIME_BEGINE").setPackage("com.zalmerix.launcher"));
                    timerRunning = true;
                    this.startTimer();
                    this.timerActive = false;
                    if(this.hintView.getVisibility() == View.VISIBLE) {
                        this.hintView.setVisibility(View.GONE);
                        this.startButton.setVisibility(View.GONE);
                    }

                    this.hourglassIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Objects.toString(menu);
        this.getMenuInflater().inflate(R.menu.kidzone_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("ResourceType")
    @Override
    public final void onDestroy() {
        if(this.timeUpReceiver != null) {
            this.unregisterReceiver(this.timeUpReceiver);
        }
        // These flags are static and outlive this instance, so they are reset here so that the
        // next session starts stopped and unpaused.
        launchingApp = false;
        timerPaused = false;
        timerRunning = false;
        timeUpPending = false;
        this.timerActive = false;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // setIntent makes getIntent return this newest intent instead of the one that first
        // created the activity.
        this.setIntent(intent);
        this.newIntentReceived = true;
        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unless an app launch is under way, pausing brings this task straight back to the front,
        // keeping the kid zone on screen; moveTaskToFront needs the REORDER_TASKS permission.
        if(!launchingApp) {
            ActivityManager activityManager = (ActivityManager)this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if(activityManager != null) {
                activityManager.moveTaskToFront(this.getTaskId(), 0);
            }
        }
        MobclickAgent.onPause(this);
    }

}
