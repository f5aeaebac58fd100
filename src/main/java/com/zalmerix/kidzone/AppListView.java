/*
 * Shows the kid zone's allowed apps in a grid and handles taps on it. initView wires an
 * AppListAdapter to the items list, which KidZoneActivity.onResume refills from the saved
 * selection before notifying the adapter. A tap one past the last app opens settings, behind the
 * unlock pattern when one is stored. A tap on an app launches it only while
 * KidZoneActivity.timerRunning is set, and marks launchingApp first so the kid zone does not pull
 * itself back to the front.
 */
package com.zalmerix.kidzone;

import android.widget.Toast;
import app.click.TaskDispatcher;
import app.launcher.ui.AppListItem;
import app.launcher.ui.AppListAdapter;
import app.launcher.ui.LockPatternLayout;
import app.launcher.ui.TaggedHolder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.setting.SettingsActivity;

import java.util.ArrayList;

import prefs.IconShapePrefs;

import util.AppUtils;

public class AppListView extends LinearLayout implements AdapterView.OnItemClickListener {
    public Context context;
    public GridView gridView;
    public AppListAdapter adapter;
    /**
     * This same list object is handed to the adapter, so it must be changed in place with clear
     * and add; assigning a new list would leave the grid showing the old one.
     */
    public ArrayList<AppListItem> items;
    /**
     * Raw semicolon-separated selection string, with its parsed entries in selectedComponents;
     * KidZoneActivity.onResume writes both.
     */
    public String selectedApps;
    public ArrayList<ComponentName> selectedComponents;

    public AppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        IconShapePrefs.init(this.context);
        IconShapePrefs.apply(this.context);
        ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.kidzone_app_list, this);
        this.gridView = this.findViewById(R.id.kidzone_app_grid);
        this.items = new ArrayList();
        AppListAdapter listAdapter = new AppListAdapter();
        listAdapter.context = this.context;
        listAdapter.apps = this.items;
        listAdapter.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adapter = listAdapter;
        if(this.gridView != null) {
            this.gridView.setAdapter(listAdapter);
            this.gridView.setOnItemClickListener(this);
        }

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell one past the last app: with three apps, positions 0 to 2 launch apps and
        // position 3 takes this branch.
        if(position == this.items.size()) {
            // An empty stored pattern means no lock is set, so settings open directly. Otherwise the
            // pattern must be drawn first.
            String pattern = LauncherApplication.getContext().getSharedPreferences(LauncherApplication.getContext().getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS).getString("pref_common_change_unlock_pattern", "");
            if(pattern.isEmpty() || pattern.equals("")) {
                SettingsActivity.startLauncherSetting(this.context, "SETTINGS_FRAGMENT");
            } else {
                TaskDispatcher onUnlocked = new TaskDispatcher(this, 3);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.getContext(), AppUtils.getDialogTheme(this.getContext()));
                LockPatternLayout patternView = new LockPatternLayout(builder.getContext());
                // The dialog is shown first, and the shown dialog is then passed with the callback
                // to the pattern view's listener.
                AlertDialog dialog = builder.setView(patternView).show();
                patternView.listener = new TaggedHolder(0, onUnlocked, dialog);
            }
        } else if(KidZoneActivity.timerRunning) {
            // Set before launching so that KidZoneActivity.onPause, which runs as the app comes
            // up, does not move the kid zone task back in front.
            KidZoneActivity.launchingApp = true;
            AppListItem info = this.items.get(position);
            Context context = this.context;
            String packageName = info.packageName;
            // Null when the package has no launchable activity; then nothing starts, but the
            // broadcast below is still sent.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if(intent != null) {
                intent.addCategory("android.intent.category.LAUNCHER");
                // NEW_TASK lets this start from any context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }
            // Announces the chosen package to the launcher package, whether or not an activity was
            // found.
            this.context.sendBroadcast(new Intent("launcher.pie.launcher.kidszone.ACTION_GAME_BEGINE").putExtra("extra_game_package", info.packageName).setPackage("com.zalmerix.launcher"));
        } else {
            // Apps stay locked until the timer has been started.
            common.AppUtils.makeToast(this.context, Toast.LENGTH_SHORT, "Please start").show();
        }
    }

    public AppListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
