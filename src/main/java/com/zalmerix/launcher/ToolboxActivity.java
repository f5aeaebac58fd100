/*
 * Shows a three-column grid of launcher tool tiles and sends each tap to a settings screen,
 * wallpaper tool, hidden-apps screen, kid zone or a similar feature. onCreate connects the
 * RecyclerView to ToolboxAdapter, which reads mToolboxList, mLayoutInflater, mBackgroundBitmap,
 * screenHeight and scale from this activity, then runs populateToolbox on TaskRunner.
 * populateToolbox picks entries by launcher variant, device brand, API level and a preference. It
 * gives each entry an icon through updateInfoIconTheme and an intent URI whose host names the
 * action, then hands the list to ToolboxListRunnable on the UI thread. onClick switches on that
 * host, and onActivityResult and onResume complete the hidden-apps unlock and return flow.
 */
package com.zalmerix.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diywallpaper.DiyWallpaperActivity;
import com.example.application.usetime.AppStatsApplicationActivity;
import com.liblauncher.ToolbarActivity;
import com.zalmerix.kidzone.KidZoneGuide;
import com.zalmerix.launcher.billing.Security;
import com.zalmerix.launcher.hideapp.HideAppsShowActivity;
import com.zalmerix.launcher.icon.AdaptiveIconShape;
import com.zalmerix.launcher.knowledge.HoroscopeKnowledgeActivity;
import com.zalmerix.launcher.locker.UnlockPatternActivity;
import com.zalmerix.launcher.theme.LauncherThemeUtil;
import com.zalmerix.launcher.util.Themes;
import com.test3dwallpaper.store.wallpaper3dStoreMain;
import com.umeng.analytics.MobclickAgent;

import background.DesktopSavers;
import prefs.IconShapePrefs;
import core.IntentLauncher;
import core.TaskRunner;
import settings.LauncherPrefs;
import support.SupportPages;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import prefs.AppUtils;

import rounded.corners.roundcorner.MainActivity;

/**
 * ToolboxAdapter registers this activity as the click listener of every tile view it creates, so
 * onClick receives the tapped tile and reads its ShortcutInfo from the view tag.
 */
public class ToolboxActivity extends ToolbarActivity implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Wallpaper snapshot taken from DesktopSavers in onCreate, and it may be null. When set, it
     * becomes the root background, and ToolboxAdapter picks a different label color depending on
     * whether it is null.
     */
    Bitmap mBackgroundBitmap;
    /**
     * Created in onCreate and used by ToolboxAdapter to inflate each tile from
     * R.layout.application.
     */
    LayoutInflater mLayoutInflater;
    /**
     * Backing list for ToolboxAdapter, which reads its size and items from here. populateToolbox
     * does not write to this list; it builds its own list and passes it to ToolboxListRunnable.
     */
    final ArrayList<ShortcutInfo> mToolboxList = new ArrayList<>();
    /**
     * Made invisible while the hidden-apps screen is opened over the toolbox, and made visible
     * again in onResume.
     */
    RecyclerView mToolboxRecyclerView;
    View mRootView;
    /**
     * Fraction of screenHeight that ToolboxAdapter uses as the minimum tile height. On a 2400 px
     * screen, 2400 × 0.15480427 = 371.53, truncated to 371 px.
     */
    final float scale = 0.15480427f;
    /**
     * Display height in pixels, taken from the default display metrics in onCreate before any tile
     * is laid out, and read by ToolboxAdapter when sizing tiles.
     */
    int screenHeight;

    @Override
    public void onClick(View view) {
        ShortcutInfo shortcutInfo = (ShortcutInfo) view.getTag();
        Uri data = shortcutInfo.intent.getData();
        // Only URIs whose scheme equals this app's package name and that carry a non-empty host
        // are acted on. Anything else, including a null data URI, is ignored and the toolbox stays
        // open. The hosts tested in the switch are the strings populateToolbox passes to
        // Themes.getIntentURI.
        if (data != null && TextUtils.equals(getPackageName(), data.getScheme()) &&
                !TextUtils.isEmpty(data.getHost())) {
            // Each case either returns, which leaves the activity open, or breaks to the finish()
            // call after the switch.
            switch (data.getHost()) {
                case "apps_manager":
                    // Build.BRAND is compared case-sensitively here, unlike the case-insensitive
                    // brand checks in app_twin and populateToolbox.
                    String brand = Build.BRAND;
                    // For the one brand matched below, an explicit settings component is tried
                    // first. Every other brand goes straight to the generic
                    // manage-all-applications action.
                    Intent intentSetting = null;
                    if (TextUtils.equals("Xiaomi", brand)) {
                        intentSetting = new Intent();
                        intentSetting.setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.applications.ManageApplicationsActivity"));
                        PackageManager packageManager = getPackageManager();
                        // queryIntentActivities checks that the explicit component resolves on
                        // this device before it is used.
                        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intentSetting, 0);
                        // A null or empty result means the component is absent, so the generic
                        // action replaces it.
                        if (resolveInfos == null || resolveInfos.size() <= 0) {
                            intentSetting = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
                        }
                    } else {
                        intentSetting = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
                    }
                    // Any exception from startActivity, such as no activity handling the action,
                    // is caught with no feedback, so the tap then does nothing.
                    try {
                        intentSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentSetting);
                    } catch (Exception e) {

                    }
                    return;
                case "feedback":
                    // SupportPages.showFeedback receives this activity, and return keeps the
                    // toolbox open.
                    SupportPages.showFeedback(this);
                    return;
                case "hide_apps":
                    // When Security.showSomePrimeDialog returns false, the tap ends here and
                    // nothing opens.
                    if (!Security.showSomePrimeDialog(this)) {
                        return;
                    }
                    String commonUnlockPattern = LauncherPrefs.getCommonChangeUnlockPattern(this);
                    // The unlock step is needed only when a common unlock pattern is stored and
                    // pref_common_lock_hidden_app is true. Its result comes back to
                    // onActivityResult under request code 1104.
                    if (!TextUtils.isEmpty(commonUnlockPattern) && AppUtils.getBooleanCustomDefault(getApplicationContext(),
                            "pref_common_lock_hidden_app", false)) {
                        // 1104 must match the request code tested in onActivityResult; otherwise a
                        // successful unlock would not open the hidden-apps screen.
                        UnlockPatternActivity.startUnlockActivity(1104, this);
                    } else {
                        // The grid is hidden before the hidden-apps screen starts, and onResume
                        // shows it again once HideAppsShowActivity.isHideAppsShow is set. This
                        // direct path passes false, while the path through onActivityResult passes
                        // true.
                        if (this.mToolboxRecyclerView != null)
                            this.mToolboxRecyclerView.setVisibility(View.INVISIBLE);
                        HideAppsShowActivity.startActivity(false, this);
                    }
                    return;
                case "uri_change_wallpaper":
                    // setPackage limits the broadcast to this app's own package, and break then
                    // closes the toolbox through finish().
                    Intent changeWallpaper = new Intent("uri_change_wallpaper");
                    changeWallpaper.setPackage(getPackageName());
                    sendBroadcast(changeWallpaper);
                    break;
                case "app_stats":
                    // app_stats, diy_wallpaper and horoscope_knowledge open their activities with
                    // no gate and leave the toolbox open behind them.
                    startActivity(new Intent(this, AppStatsApplicationActivity.class));
                    return;
                case "round_corner":
                    // On the first round-corner launch, pref_is_first is cleared and
                    // pref_need_guard is set to false in the default shared preferences. commit
                    // writes each change synchronously before MainActivity is started.
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_is_first", true)) {
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_is_first", false).commit();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_need_guard", false).commit();
                    }
                    startActivity(new Intent(this, MainActivity.class));
                    return;
                case "battery":
                    Themes.startSysBattery(this);
                    return;
                case "parallax_wallpaper":
                    // Passes the prime-user state from Themes and, as the last argument, the
                    // negation of IntentLauncher.sStoreFlag.
                    wallpaper3dStoreMain.startWallpaperStore(this, Themes.isPrimeUser(this), !IntentLauncher.sStoreFlag);
                    return;
                case "app_twin":
                    // The settings package remains the target only in the branch for the two
                    // brands that open the settings dashboard activity.
                    String twinPackage = "com.android.settings";
                    String deviceBrand = Build.BRAND;
                    String twinActivity;
                    // This brand list must match the one in populateToolbox. Any other brand
                    // leaves twinPackage empty, and the tap launches nothing.
                    if (deviceBrand.equalsIgnoreCase("xiaomi")) {
                        twinPackage = "com.miui.securitycore";
                        twinActivity = "com.miui.xspace.ui.activity.XSpaceSettingActivity";
                    } else if (!deviceBrand.equalsIgnoreCase("huawei") && !deviceBrand.equalsIgnoreCase("honor")) {
                        if (deviceBrand.equalsIgnoreCase("vivo")) {
                            twinPackage = "com.vivo.doubleinstance";
                            twinActivity = "com.vivo.doubleinstance.DoubleInstanceSettingsPreferenceActivity";
                        } else {
                            twinActivity = "";
                            twinPackage = "";
                        }
                    } else {
                        twinActivity = "com.android.settings.Settings$AppAndNotificationDashboardActivity";
                    }
                    if (!twinPackage.equals("")) {
                        Intent twinIntent = new Intent();
                        twinIntent.setClassName(twinPackage, twinActivity);
                        // If the target activity is missing on the device, startActivity throws;
                        // the exception is logged and a long toast is shown instead of a crash.
                        try {
                            startActivity(twinIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.makeText(this, Toast.LENGTH_LONG, "Error occurred").show();
                        }
                    }
                    return;
                case "diy_wallpaper":
                    startActivity(new Intent(this, DiyWallpaperActivity.class));
                    return;
                case "kid_zone":
                    // Same gate as hide_apps: a false result from showSomePrimeDialog opens
                    // nothing.
                    if (!Security.showSomePrimeDialog(this)) {
                        return;
                    }
                    Intent kidZoneIntent = new Intent(this, KidZoneGuide.class);
                    // KidZoneGuide is started with FLAG_ACTIVITY_NEW_TASK, and return keeps the
                    // toolbox open behind it.
                    kidZoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(kidZoneIntent);
                    return;
                case "horoscope_knowledge":
                    startActivity(new Intent(this, HoroscopeKnowledgeActivity.class));
                    return;
                case "desktop_page_effect":
                    // Gated the same way; when the check fails, no result is set and the toolbox
                    // stays as it was.
                    if (!Security.showSomePrimeDialog(this)) {
                        return;
                    }
                    // Outside landscape, RESULT_OK is set and break leads to finish(), leaving the caller to act
                    // on it. In landscape a toast is shown and control falls through to default,
                    // so the toolbox stays open.
                    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        setResult(RESULT_OK);
                        break;
                    } else {
                        ToastUtils.makeText(this, R.string.setting_desktop_page_effect_no_supports, Toast.LENGTH_SHORT).show();
                    }
                // Unknown hosts, and the landscape desktop_page_effect case falling through,
                // return here without finishing.
                default:
                    return;
            }
            // Reached only through break: after uri_change_wallpaper, and after
            // desktop_page_effect when the orientation is not landscape.
            finish();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.toolbox_root);
        getIntent().getIntExtra("screen_length_extra", 4);
        getIntent().getIntExtra("screen_index_extra", 0);
        // May be null; in that case the root view keeps its layout background and the adapter uses
        // the other label color.
        mBackgroundBitmap = DesktopSavers.getInstance(this).bitmap;
        mRootView = findViewById(R.id.scroll_set_layout);
        if (mBackgroundBitmap != null) {
            mRootView.setBackground(new BitmapDrawable(getResources(), mBackgroundBitmap));
        }
        mToolboxRecyclerView = findViewById(R.id.recyclerView);
        mLayoutInflater = LayoutInflater.from(this);
        // The display metrics give heightPixels for the current orientation, which ToolboxAdapter
        // multiplies by scale to size each tile.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenHeight = dm.heightPixels;
        // The adapter is attached while mToolboxList is still empty. Because getItemCount reads
        // that list, the grid shows no tiles until entries reach it.
        ToolboxAdapter toolboxAdapter = new ToolboxAdapter(this);
        mToolboxRecyclerView.setAdapter(toolboxAdapter);
        // Three tiles per row, with rows added as needed; for example, ten entries take four rows.
        mToolboxRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Themes.showPremiumDialog receives the window's decor view as its container.
        Themes.showPremiumDialog(this, (ViewGroup) getWindow().getDecorView());
        // build the toolbox list off the UI thread
        TaskRunner.execute(() -> populateToolbox(this, toolboxAdapter));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on return from the hidden-apps screen. When HideAppsShowActivity.isHideAppsShow is
        // set, the grid hidden in onClick or onActivityResult is shown again.
        if (HideAppsShowActivity.isHideAppsShow && this.mToolboxRecyclerView != null) {
            this.mToolboxRecyclerView.setVisibility(View.VISIBLE);
            // The static flag and the pref_hide_apps_isshowing value in IconShapePrefs are both
            // reset, so later resumes skip this block until the hidden-apps screen is shown again.
            HideAppsShowActivity.isHideAppsShow = false;
            IconShapePrefs.getInstance(this).putBoolean(IconShapePrefs.getDefaultName(this),
                    "pref_hide_apps_isshowing", false);
        }
        // Paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful unlock under request code 1104, started from the hide_apps case, opens
        // the hidden-apps screen. A cancelled unlock leaves the grid visible and opens nothing.
        if (resultCode == RESULT_OK && requestCode == 1104) {
            if (this.mToolboxRecyclerView != null) {
                this.mToolboxRecyclerView.setVisibility(View.INVISIBLE);
            }
            // Passes true, unlike the direct path in onClick, which passes false.
            HideAppsShowActivity.startActivity(true, this);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    /**
     * Runs on a TaskRunner thread, so preferences are read and icon bitmaps are built off the UI
     * thread. Exactly one of four branches runs, chosen by testing Utilities.IS_13_LAUNCHER,
     * IS_ARIES_LAUNCHER and IS_LOVE_LAUNCHER in that order, with the final else used when none is
     * set. Every branch ends with an entry still held in shortcutInfo but not yet added, and the
     * add after the branches appends it.
     */
    public static void populateToolbox(ToolboxActivity toolboxActivity, ToolboxAdapter toolboxAdapter) {
        ArrayList<ShortcutInfo> toolboxList = new ArrayList<>();
        ShortcutInfo shortcutInfo;
        // This single icon cache from LauncherAppState is passed to updateInfoIconTheme for each
        // entry.
        IconCache iconCache = LauncherAppState.getInstance(toolboxActivity).getIconCache();
        if (Utilities.IS_13_LAUNCHER) {
            // When pref_hide_hide_apps_icon is true, the hide-apps entry is left out; each branch
            // reads the same preference for this decision.
            boolean hideIcons = AppUtils.getBooleanCustomDefault(toolboxActivity,
                    "pref_hide_hide_apps_icon", false);
            if (!hideIcons) {
                ShortcutInfo shortcutInfo2 = new ShortcutInfo();
                shortcutInfo2.title = toolboxActivity.getResources().getString(R.string.setting_hide_launcher_app_string);
                toolboxActivity.updateInfoIconTheme(shortcutInfo2, iconCache, R.drawable.ic_setting_hide_apps);
                shortcutInfo2.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "hide_apps");
                toolboxList.add(shortcutInfo2);
            }
            // SDK_INT > 21 means API 22 and above, so on API 21 the app-stats entry is not
            // offered. The other branches use the same threshold.
            if (Build.VERSION.SDK_INT > 21) {
                ShortcutInfo shortcutInfo2 = new ShortcutInfo();
                shortcutInfo2.title = toolboxActivity.getResources().getString(R.string.notification_user_usage);
                toolboxActivity.updateInfoIconTheme(shortcutInfo2, iconCache, R.drawable.ic_setting_app_stats_icon);
                shortcutInfo2.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "app_stats");
                toolboxList.add(shortcutInfo2);
            }
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_wallpaper_3d_media_string);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_icon_setting_3dwallpaper);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "parallax_wallpaper");
            // shortcutInfo takes the value returned by this call, and the lines that follow fill
            // in its title, icon and intent.
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.apk_name_diywallpaper);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_diy_wallpaper);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "diy_wallpaper");
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.toolbox_apps_manager);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_toolbox_apps_manager_new);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "apps_manager");
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.battery_status_label);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_battery);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "battery");
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.notification_round_corner_label);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_round_corner);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "round_corner");
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_about_feedback_title);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_feedback_new);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "feedback");
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_about_kid_zone_title);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_toolbox_kid_zone_new);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "kid_zone");
            // The kid-zone entry is added explicitly before the brand check, so it comes ahead of
            // the optional app-twin entry.
            toolboxList.add(shortcutInfo);
            //add app twin
            String brand = Build.BRAND;
            // Letter case of Build.BRAND is ignored here, so BRAND values that differ only in case
            // still get the app-twin entry.
            if (brand.equalsIgnoreCase("xiaomi") || brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("vivo")) {
                shortcutInfo = new ShortcutInfo();
                shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_drawer_app_twin);
                toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_app_twin);
                shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "app_twin");
                toolboxList.add(shortcutInfo);
            }
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_desktop_page_effect);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_desktop_page_effect);
            // The desktop page effect entry is not added here; it is the one appended after the
            // branches end.
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "desktop_page_effect");
        } else if (Utilities.IS_ARIES_LAUNCHER) {
            //ToolboxActivity ：for Aries
            //battery
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.battery_status_label);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_battery);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "battery");
            //round corner
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.notification_round_corner_label);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_round_corner);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "round_corner");
            toolboxList.add(shortcutInfo);
            //apps manager
            boolean hideIcons = AppUtils.getBooleanCustomDefault(toolboxActivity,
                    "pref_hide_hide_apps_icon", false);
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.toolbox_apps_manager);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_toolbox_apps_manager_new);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "apps_manager");
            toolboxList.add(shortcutInfo);
            //hide app
            if (!hideIcons) {
                shortcutInfo = new ShortcutInfo();
                shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_hide_launcher_app_string);
                toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_hide_apps);
                shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "hide_apps");
                toolboxList.add(shortcutInfo);
            }
            // Same API 22 threshold as in the first branch.
            if (Build.VERSION.SDK_INT > 21) {
                shortcutInfo = new ShortcutInfo();
                shortcutInfo.title = toolboxActivity.getResources().getString(R.string.notification_user_usage);
                toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_app_stats_icon);
                shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "app_stats");
                toolboxList.add(shortcutInfo);
            }
            //DIY wallpaper
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.apk_name_diywallpaper);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_diy_wallpaper);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "diy_wallpaper");
            //kid zone
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_about_kid_zone_title);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_toolbox_kid_zone_new);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "kid_zone");
            // 效果
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_desktop_page_effect);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_desktop_page_effect);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "desktop_page_effect");
            toolboxList.add(shortcutInfo);
            //add app twin
            String brand = Build.BRAND;
            // Same case-insensitive brand test as in the first branch.
            if (brand.equalsIgnoreCase("xiaomi") || brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("vivo")) {
                shortcutInfo = new ShortcutInfo();
                shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_drawer_app_twin);
                toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_app_twin);
                shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "app_twin");
                toolboxList.add(shortcutInfo);
            }
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_wallpaper_3d_media_string);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_icon_setting_3dwallpaper);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "parallax_wallpaper");
            //superstition
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(
                    R.string.horoscope_knowledge_label);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_superstition);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "horoscope_knowledge");
            //FeedBack
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_about_feedback_title);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_feedback_new);
            // Feedback stays in shortcutInfo for the final add, so it is the last entry this
            // method adds in the Aries branch.
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "feedback");
        } else if (Utilities.IS_LOVE_LAUNCHER) {//love
            //battery
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.battery_status_label);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_battery);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "battery");
            toolboxList.add(shortcutInfo);
            //apps manager
            boolean hideIcons = AppUtils.getBooleanCustomDefault(toolboxActivity,
                    "pref_hide_hide_apps_icon", false);
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.toolbox_apps_manager);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_toolbox_apps_manager_new);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "apps_manager");
            toolboxList.add(shortcutInfo);
            //hide app
            if (!hideIcons) {
                shortcutInfo = new ShortcutInfo();
                shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_hide_launcher_app_string);
                toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_hide_apps);
                shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "hide_apps");
                toolboxList.add(shortcutInfo);
            }
            // Same API 22 threshold as in the other branches.
            if (Build.VERSION.SDK_INT > 21) {
                shortcutInfo = new ShortcutInfo();
                shortcutInfo.title = toolboxActivity.getResources().getString(R.string.notification_user_usage);
                toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_app_stats_icon);
                shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "app_stats");
                toolboxList.add(shortcutInfo);
            }
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.notification_round_corner_label);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_round_corner);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "round_corner");
            //DIY wallpaper
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.apk_name_diywallpaper);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_diy_wallpaper);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "diy_wallpaper");
            //kid zone
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_about_kid_zone_title);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_toolbox_kid_zone_new);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "kid_zone");
            //parallax wallpaper
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_wallpaper_3d_media_string);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_icon_setting_3dwallpaper);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "parallax_wallpaper");
            //DesktopEffect
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_desktop_page_effect);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_desktop_page_effect);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "desktop_page_effect");
            toolboxList.add(shortcutInfo);
            //add app twin
            String brand = Build.BRAND;
            // Same case-insensitive brand test as in the other branches.
            if (brand.equalsIgnoreCase("xiaomi") || brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("vivo")) {
                shortcutInfo = new ShortcutInfo();
                shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_drawer_app_twin);
                toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_app_twin);
                shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "app_twin");
                toolboxList.add(shortcutInfo);
            }
            //FeedBack
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_about_feedback_title);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_feedback_new);
            // Feedback is likewise the last entry added in this branch.
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "feedback");
        } else {
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.toolbox_apps_manager);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_toolbox_apps_manager_new);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "apps_manager");
            //battery
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.battery_status_label);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_battery);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "battery");
            toolboxList.add(shortcutInfo);
            //hide app
            boolean hideIcons = AppUtils.getBooleanCustomDefault(toolboxActivity,
                    "pref_hide_hide_apps_icon", false);
            // Skipped when pref_hide_hide_apps_icon is true, as in the other branches.
            if (!hideIcons) {
                shortcutInfo = new ShortcutInfo();
                shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_hide_launcher_app_string);
                toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_hide_apps);
                shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "hide_apps");
                toolboxList.add(shortcutInfo);
            }
            // Same API 22 threshold as in the other branches.
            if (Build.VERSION.SDK_INT > 21) {
                shortcutInfo = new ShortcutInfo();
                shortcutInfo.title = toolboxActivity.getResources().getString(R.string.notification_user_usage);
                toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_app_stats_icon);
                shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "app_stats");
                toolboxList.add(shortcutInfo);
            }
            //feed back
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_about_feedback_title);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_feedback_new);
            // In this branch feedback is built in the middle of the list, and the desktop page
            // effect entry is the one left for the final add.
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "feedback");
            //round corner
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.notification_round_corner_label);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_round_corner);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "round_corner");
            //kid zone
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_about_kid_zone_title);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_toolbox_kid_zone_new);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "kid_zone");
            //diy wallpaper
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.apk_name_diywallpaper);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_diy_wallpaper);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "diy_wallpaper");
            //3d wallpaper
            shortcutInfo = com.google.android.gms.internal.ads.a_2.n(toolboxList, shortcutInfo);
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_wallpaper_3d_media_string);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_icon_setting_3dwallpaper);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "parallax_wallpaper");
            toolboxList.add(shortcutInfo);
            //add appTwin
            String brand = Build.BRAND;
            // Same case-insensitive brand test as in the other branches.
            if (brand.equalsIgnoreCase("xiaomi") || brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("vivo")) {
                shortcutInfo = new ShortcutInfo();
                shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_drawer_app_twin);
                toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_setting_app_twin);
                shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "app_twin");
                toolboxList.add(shortcutInfo);
            }
            //add effect
            shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = toolboxActivity.getResources().getString(R.string.setting_desktop_page_effect);
            toolboxActivity.updateInfoIconTheme(shortcutInfo, iconCache, R.drawable.ic_desktop_page_effect);
            shortcutInfo.intent = Themes.getIntentURI(toolboxActivity.getPackageName(), "desktop_page_effect");
        }
        // Appends the entry each branch left pending; without this call, the last entry built in
        // every branch would be missing.
        toolboxList.add(shortcutInfo);
        // The finished list goes to ToolboxListRunnable, together with the adapter, on the UI
        // thread. This method does not touch toolboxList after handing it over.
        toolboxActivity.runOnUiThread(new ToolboxListRunnable(toolboxActivity, toolboxList, toolboxAdapter, 0));
    }

    /**
     * Sets info.iconBitmap from drawable resource r, styled for the current launcher theme. The
     * drawable is mutated so the tint below stays on this instance and not on other uses of the
     * same resource. One theme package gets a composited icon and returns early. Otherwise the
     * bitmap goes through iconCache.iconHandle, and a non-null output replaces info.iconBitmap.
     */
    private void updateInfoIconTheme(ShortcutInfo info, IconCache iconCache, int r) {
        // Local CacheEntry that carries the title, icon and mono fields into iconHandle; the
        // result is read back from it afterwards.
        IconCache.CacheEntry entry = new IconCache.CacheEntry();
        entry.title = info.title;
        Drawable d = getResources().getDrawable(r).mutate();
        String themePkg = LauncherThemeUtil.getThemePackageName(this, false);
        // SRC_IN replaces the drawable's colors with default_dark_5_color_25 while keeping its
        // alpha. The tint is skipped for the theme package named here and whenever an icon shape
        // other than AdaptiveIconShape.sNone is selected.
        if (!TextUtils.equals("com.welrovan.theme.wallpaper_adapter", themePkg) && LauncherPrefs.getIconShape() == AdaptiveIconShape.sNone) {
            d.setColorFilter(new PorterDuffColorFilter(
                    getResources().getColor(R.color.default_dark_5_color_25),
                    PorterDuff.Mode.SRC_IN));
        }
        // At this stage entry.icon and info.iconBitmap point to the same bitmap.
        Bitmap bitmap = Utilities.createIconBitmap(d, this);
        entry.icon = bitmap;
        info.iconBitmap = bitmap;
        // For the theme package named here, the icon is drawn over a theme background and cut by a
        // foreground mask.
        if (TextUtils.equals("com.zalmerix.launcher.galaxy_star", themePkg)) {
            iconCache.getThemeUtil().getIconBackgroundDrawable("");
            Drawable bgDrawable = getResources().getDrawable(R.drawable.theme_galaxy_star_other_bg);
            Drawable fgDrawable = getResources().getDrawable(R.drawable.theme_galaxy_star_other_fg);
            Bitmap bgBitmap = Utilities.createIconBitmap(bgDrawable, this);
            Bitmap fgBitmap = Utilities.createIconBitmap(fgDrawable, this);
            Bitmap icon = bitmap;
            //calculate Bitmap draw size
            Bitmap resultBitmap = null;
            // If the background bitmap or the icon is null or recycled, resultBitmap stays null
            // and entry.icon is then set to null. Control carries on to the iconHandle path, with
            // info.iconBitmap still holding the plain bitmap.
            if (bgBitmap != null && !bgBitmap.isRecycled() && icon != null && !icon.isRecycled()) {
                int bitmapWidth = icon.getWidth();
                int bitmapHeight = icon.getHeight();
                // The result takes the icon's dimensions; for example, a 192 × 192 icon gives a
                // 192 × 192 ARGB_8888 canvas.
                resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(resultBitmap);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Paint paint = new Paint();
                int bgWidth = bgBitmap.getWidth();
                int bgHeight = bgBitmap.getHeight();
                // fw and fh equal the icon size (factor 1.0), so foregroundDrawRect covers the
                // whole canvas. For a 192 × 192 icon it is (0, 0, 192, 192).
                int fw = (int) (1.0f * icon.getWidth());
                int fh = (int) (1.0f * icon.getHeight());
                //bitmap bounds
                Rect backgroundSourceRect = new Rect(0, 0, bgWidth, bgHeight);
                // The background is scaled to fill the whole result; for example, a 256 × 256
                // background is drawn into 192 × 192.
                Rect backgroundDrawRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                Rect foregroundSourceRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
                Rect foregroundDrawRect = new Rect((bitmapWidth - fw) / 2,//left
                        (bitmapHeight - fh) / 2,//top
                        (bitmapWidth + fw) / 2,//right
                        (bitmapHeight + fh) / 2);//bottom
                //draw background
                canvas.drawBitmap(bgBitmap, backgroundSourceRect, backgroundDrawRect, paint);
                // Starts as the unmasked icon and is replaced by the masked copy only when the
                // foreground mask bitmap exists and is not recycled.
                Bitmap foregroundBitmap = icon;
                //cut the icon with the foreground mask
                if (fgBitmap != null && !fgBitmap.isRecycled()) {
                    int foregroundWidth = icon.getWidth();
                    int foregroundHeight = icon.getHeight();
                    Bitmap tempResultBitmap = Bitmap.createBitmap(foregroundWidth, foregroundHeight, Bitmap.Config.ARGB_8888);
                    Canvas tempCanvas = new Canvas(tempResultBitmap);
                    tempCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    Paint maskPaint = new Paint();
                    int maskWidth = fgBitmap.getWidth();
                    int maskHeight = fgBitmap.getHeight();
                    //draw icon
                    Rect iconSourceRect = new Rect(0, 0, foregroundWidth, foregroundHeight);
                    // The icon is copied into the temporary bitmap first, so the mask erases from
                    // the copy and not from the icon.
                    tempCanvas.drawBitmap(icon, iconSourceRect, foregroundDrawRect, maskPaint);
                    //clip use CoverBitmap
                    Rect maskSourceRect = new Rect(0, 0, maskWidth, maskHeight);
                    tempResultBitmap.setHasAlpha(true);
                    // DST_OUT keeps the destination only where the mask is transparent, so opaque
                    // mask pixels erase the icon there. Where the mask alpha is 128, about half of
                    // the icon's alpha remains.
                    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    tempCanvas.drawBitmap(fgBitmap, maskSourceRect, foregroundDrawRect, maskPaint);
                    // The original icon is recycled once copied; info.iconBitmap and entry.icon
                    // still reference it until they are reassigned to resultBitmap below.
                    if (!icon.isRecycled())
                        icon.recycle();
                    // The masked copy is what gets drawn onto the result. foregroundSourceRect was
                    // built from the icon size, which equals this copy's size, so it is drawn 1:1.
                    foregroundBitmap = tempResultBitmap;
                }
                //draw fore bitmap
                canvas.drawBitmap(foregroundBitmap, foregroundSourceRect, foregroundDrawRect, paint);
                if (!icon.isRecycled())
                    icon.recycle();
            }
            // entry.icon and info.iconBitmap must move off the recycled icon. A non-null result
            // ends the method here and skips iconHandle.
            entry.icon = resultBitmap;
            if (resultBitmap != null) {
                info.iconBitmap = resultBitmap;
                return;
            }
        }
        // The theme package is read again. For the theme named here, the plain bitmap is passed as
        // entry.mono with realMono set before iconHandle runs.
        String currentThemePkg = LauncherThemeUtil.getThemePackageName(this, false);
        if (TextUtils.equals("com.welrovan.theme.wallpaper_adapter", currentThemePkg)) {
            entry.mono = info.iconBitmap;
            entry.realMono = true;
        }
        // iconHandle receives the entry, null and an empty ComponentName, and its output is read
        // back from entry.icon.
        iconCache.iconHandle(entry, null, new ComponentName("", ""));
        Bitmap handledIcon = entry.icon;
        // If iconHandle leaves entry.icon null, info.iconBitmap keeps the bitmap set earlier.
        if (handledIcon != null) {
            info.iconBitmap = handledIcon;
        }
    }
}
