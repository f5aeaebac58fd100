/*
 * Dispatches broadcasts to one of several screens or widgets, chosen by the mode fixed at
 * construction. The stored target is cast to the type that mode expects and changed directly
 * through its fields. Modes 5 and 4 refresh theme store views after theme install, uninstall or
 * apply actions, mode 3 closes an applying dialog, mode 2 may refresh clock weather on unlock,
 * mode 1 passes on battery state, mode 0 resets the kid zone screen, and any other mode marks a
 * wallpaper as set. Mode and target must match, or the cast throws ClassCastException.
 */
package app.launcher.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.zalmerix.kidzone.KidZoneActivity;
import com.weather.widget.BatteryClockWeather4x2;
import com.weather.widget.LiuDigtalClock;
import util.AppUtils;
import app.theme.ThemeTabsFragment;
import app.theme.ThemeStoreFragment;
import wallpaper.WallpaperHelper;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Object obj;
        obj = this.target;
        // Every case ends in its own return, so no case falls through into the next.
        switch (mode) {
        case 5:
            String storeAction = intent.getAction();
            if (TextUtils.equals(storeAction, "com.welrovan.themeaction_uninstalled_theme") ||
            TextUtils.equals(storeAction, "com.welrovan.themeaction_installed_theme")) {
                ThemeStoreFragment storeFragment = (ThemeStoreFragment)obj;
                // needsRefresh reads true only while the two views update and is reset afterward;
                // if update() throws, the flag stays true.
                storeFragment.needsRefresh = true;
                storeFragment.latestView.update();
                storeFragment.categoryView.update();
                storeFragment.needsRefresh = false;
            }
            return;
        case 4:
            String tabsAction = intent.getAction();
            // The cast runs before the action is checked, so a wrong target type throws even for
            // actions this mode ignores.
            ThemeTabsFragment tabsFragment = (ThemeTabsFragment)obj;
            TabView tabView;
            if (TextUtils.equals(tabsAction, "com.welrovan.themeaction_uninstalled_theme")) {
                tabsFragment.needsRefresh = true;
                // Install and uninstall take the same path: only themeView is redrawn, and
                // needsRefresh is cleared after the update below.
                tabView = tabsFragment.themeView;
            } else if (TextUtils.equals(tabsAction, "com.welrovan.themeaction_installed_theme")) {
                tabsFragment.needsRefresh = true;
                tabView = tabsFragment.themeView;
            } else if (TextUtils.equals(tabsAction, "action_download_and_apply_theme")) {
                String themePackage = intent.getStringExtra("extra_theme_package_name");
                // A missing or empty package extra skips everything; otherwise both the theme and
                // icon pack tabs mark that package as applied before redrawing.
                if (!TextUtils.isEmpty(themePackage)) {
                    tabsFragment.themeView.setApply(themePackage);
                    tabsFragment.iconPackView.setApply(themePackage);
                    tabsFragment.themeView.update();
                    tabsFragment.iconPackView.update();
                }
                return;
            } else {
                return;
            }
            tabView.update();
            tabsFragment.needsRefresh = false;
            return;
        case 3:
            String intentPackage = intent.getPackage();
            ThemeDownloadActivity downloadActivity = (ThemeDownloadActivity)obj;
            // Acts only when the intent's explicit package equals this activity's package; an
            // intent with no package gives null, which fails the match.
            if (TextUtils.equals(intentPackage, downloadActivity.getPackageName())) {
                Dialog dialog = downloadActivity.applyingDialog;
                // The toast appears only if a dialog was showing; if dismiss throws, the field
                // keeps its dialog but the toast still shows.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        downloadActivity.applyingDialog.dismiss();
                        downloadActivity.applyingDialog = null;
                    } catch (Exception e) {
                        // ignored
                    }
                    common.AppUtils.makeToast(
                    downloadActivity,
                    Toast.LENGTH_SHORT, "Theme applied, go back to desktop to use"
                    ).show();
                }
            }
            return;
        case 2:
            LiuDigtalClock clock = (LiuDigtalClock)obj;
            NetworkInfo networkInfo =
            ( (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE) ).getActiveNetworkInfo();
            String clockAction = intent.getAction();
            if (networkInfo != null && networkInfo.isAvailable() &&
            Intent.ACTION_USER_PRESENT.equals(clockAction)) {
                long timeNow = AppUtils.getCurrentTime();
                // Zero means no refresh here, whether the stamp was never stored, was stored as
                // zero, or failed to read.
                long timeStamp = 0;
                try {
                    timeStamp =
                    LiuDigtalClock.getPrefs(clock).getLong("time_stamp", 0);
                } catch (Exception e) {
                    LiuDigtalClock.getPrefs(clock).
                    edit().remove("time_stamp").commit();
                }
                if (timeStamp != 0) {
                    // Refresh when the last update is more than four hours old
                    if (timeNow - timeStamp > 4 * 3600000) {
                        LiuDigtalClock.automaticUpdateWeather(context, clock);
                    }
                }
            }
            return;
        case 1:
            String batteryAction = intent.getAction();
            if (TextUtils.equals(batteryAction, Intent.ACTION_BATTERY_CHANGED)) {
                BatteryClockWeather4x2 batteryWidget = (BatteryClockWeather4x2)obj;
                // Missing extras default to level 100 and status 2, the platform's charging
                // status, so a sparse intent reads as full and charging; any other status, full
                // included, reads as not charging.
                int level = intent.getIntExtra("level", 100);
                int status = intent.getIntExtra("status", 2);
                boolean isCharging = (status == 2);
                batteryWidget.updateBattery(level, isCharging);
            }
            return;
        case 0:
            KidZoneActivity kidZoneActivity = (KidZoneActivity)obj;
            kidZoneActivity.timerActive = true;
            // Removing all callbacks drops any pending handler work. If hintView is null, the
            // visibility changes are skipped but the flag and the cleanup still happen.
            kidZoneActivity.handler.removeCallbacksAndMessages(null);
            if (kidZoneActivity.hintView != null) {
                kidZoneActivity.hintView.setVisibility(View.VISIBLE);
                kidZoneActivity.startButton.setVisibility(View.VISIBLE);
                kidZoneActivity.hourglassIcon.setVisibility(View.GONE);
            }
            kidZoneActivity.timerActive = true;
            return;
        default:
            String wallpaperPackage = intent.getPackage();
            String wallpaperAction = intent.getAction();
            // Both the package and the "setWallpaper" action must match before the helper's config
            // is flagged.
            if (TextUtils.equals(wallpaperPackage, context.getPackageName()) &&
            TextUtils.equals(wallpaperAction, "setWallpaper")) {
                ((WallpaperHelper)obj).config.wallpaperSet = true;
            }
            return;
        }
    }
    
    public ActionReceiver(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }
    
    public final Object target;
    public final int mode;
}
