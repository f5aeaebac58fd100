/*
 * Receives launcher broadcasts and routes each one by its intent action to a matching branch that
 * works on the owning Launcher activity, mostly through Launcher's static helpers and flags.
 * Applying a theme stores the theme and icon prefs, resets the icon cache, and may set a wallpaper
 * and live effects for each variant. It then either flags a restart or refreshes the app list in
 * place, with updates and a tips popup posted on timers. A wallpaper change clears the sticker and
 * wallpaper caches, compares the stored wallpaper id, refreshes the wallpaper views and recomputes
 * palette colors. Other branches add function shortcuts at a cell stored in
 * FunctionSelectActivity, show toasts, refresh the calendar icon, or open stores and effect
 * settings.
 */
package com.zalmerix.launcher;

import settings.LauncherPrefs;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.palette.graphics.Palette;

import com.lib.liveeffect.PictureEffectSettingActivity;
import com.welrovan.theme.ThemeDataStore;
import com.zalmerix.launcher.dynamicui.ExtractionUtils;
import com.zalmerix.launcher.galaxy.GalaxyPage;
import com.zalmerix.launcher.graphics.LauncherIcons;
import com.zalmerix.launcher.iconshape.IconThemeApplyTips;
import com.zalmerix.launcher.util.Themes;
import com.zalmerix.launcher.util.UIUtils;
import com.zalmerix.launcher.wallpaperrecommendation.WallpaperRecommendHelper;
import com.test3dwallpaper.store.wallpaper3dStoreMain;

import bitmap.BitmapUtils;
import cache.WallpaperDataCache;
import colors.WallpaperColorManager;
import common.AppUtils;
import app.effect.EffectConfig;
import app.effect.EffectWrapper;
import prefs.IconShapePrefs;
import core.IntentLauncher;
import core.TaskRunner;
import toast.ToastUtils;
import prefs.LiveEffectPrefs;

import java.util.ArrayList;
import java.util.List;

// Handles theme, accent, wallpaper, shortcut and other launcher broadcasts.
final class LauncherThemeReceiver extends BroadcastReceiver {
    /**
     * The Launcher activity that every branch reads and changes. ThemeApplyTask and
     * LiveStickerLoadTask are handed this receiver rather than owner.
     */
    final Launcher owner;
    LauncherThemeReceiver(Launcher owner) {
        this.owner = owner;
    }

    /**
     * Runs one if/else-if chain on the action, so only the first matching branch acts. An action
     * that matches no branch does nothing. Several branches return early, which skips any later
     * steps in the same branch.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Assigned only in the Aries-launcher path of the apply-theme branch, where it holds the
        // path theme name chosen by the second switch.
        String dst;
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.zalmerix.launcher.ACTION_APPLY_THEME")) {
            String themePkg = intent.getStringExtra("EXTRA_THEME_PKG");
            String appName = intent.getStringExtra("EXTRA_THEME_NAME");
            String fileName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
            String iconShape = intent.getStringExtra("EXTRA_THEME_ICONSHAPE");

            Bundle extra = intent.getExtras();
            // The fill-all flag is written only when the key is present, so an intent without it
            // keeps the stored value. containsKey is needed because getBoolean's false default
            // cannot tell a missing key from an explicit false.
            if (extra != null && extra.containsKey("EXTRA_THEME_ICONSHAPE_FILL_ALL")) {
                boolean fillAll = extra.getBoolean("EXTRA_THEME_ICONSHAPE_FILL_ALL", false);
                IconShapePrefs.getInstance(owner).putBoolean(IconShapePrefs.getDefaultName(owner), "icon_shape_fill_all", fillAll);
            }

            // A null icon shape leaves the saved shape as it is. The theme package and file name
            // below are stored even when null.
            if (iconShape != null) {
                LauncherPrefs.setIconShapeString(owner, iconShape);
            }
            ThemeDataStore.setThemePackageName(owner, themePkg);
            ThemeDataStore.setThemeFileName(owner, fileName);

            // galaxy_star always sets the folder preview to the new type. Any other theme sets it
            // to "Square" unless it is already "Square". Because the read defaults to the new-type
            // string, an unset pref also ends up as "Square".
            if (TextUtils.equals(themePkg, "com.zalmerix.launcher.galaxy_star")) {
                AppUtils.putString(owner, "pref_folder_preview", owner.getResources().getString(R.string.folder_preview_type_new));
            } else if (!TextUtils.equals("Square", AppUtils.getStringCustomDefault(owner, "pref_folder_preview", owner.getResources().getString(R.string.folder_preview_type_new)))) {
                AppUtils.putString(owner, "pref_folder_preview", "Square");
            }

            // The icon cache is reset before any icons are rebuilt below. A failure is only
            // printed, so the theme still gets applied.
            try {
                IconCache iconCache = Launcher.getIconCacheOf(owner);
                List<AppInfo> appInfoList = Launcher.getModelOf(owner).mBgAllAppsList.data;
                iconCache.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stays "none" unless one of the five variant packages below matches. It later decides
            // whether live effects are rebuilt and, with canApplyThemeDirectly, whether a restart
            // is flagged instead of an in-place refresh.
            String liveEffect = "none";
            if (Utilities.IS_LOVE_LAUNCHER) {
                Resources res = owner.getResources();
                int picId = 0;
                if (TextUtils.equals(themePkg, "com.zalmerix.launcher.love_color")) {
                    liveEffect = "color";
                    // getIdentifier returns 0 when no drawable of that name exists. The picId > 0
                    // check then skips the wallpaper step, but the live effect name is still
                    // saved.
                    picId = res.getIdentifier("wallpaper_recommend_color", "drawable", "com.zalmerix.launcher");
                    if (picId > 0) {
                        // The returned wallpaper center is saved only when it is non-null and the
                        // lowercased Build.BRAND equals one of two fixed brand strings. The other
                        // four variants repeat this pattern.
                        PointF wallpaperCenter = Themes.setWallpaperByResId(owner, res, picId);
                        if (wallpaperCenter != null && (TextUtils.equals("huawei", Build.BRAND.toLowerCase()) || TextUtils.equals("honor", Build.BRAND.toLowerCase()))) {
                            LauncherPrefs.huaweiSaveWallpaperPoint(owner, wallpaperCenter);
                        }
                    }
                    // Each variant sets its own effect name. The three flower variants also set an
                    // effect item.
                    LiveEffectPrefs.setLiveEffectName(owner, "rock_music");
                } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.love_simple")) {
                    liveEffect = "simple";
                    picId = res.getIdentifier("wallpaper_recommend_simple", "drawable", "com.zalmerix.launcher");
                    if (picId > 0) {
                        PointF wallpaperCenter = Themes.setWallpaperByResId(owner, res, picId);
                        if (wallpaperCenter != null && (TextUtils.equals("huawei", Build.BRAND.toLowerCase()) || TextUtils.equals("honor", Build.BRAND.toLowerCase()))) {
                            LauncherPrefs.huaweiSaveWallpaperPoint(owner, wallpaperCenter);
                        }
                    }
                    LiveEffectPrefs.setLiveEffectName(owner, "flower");
                    LiveEffectPrefs.setLiveEffectItem(owner, "lotus_lamp");

                } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.love_lux")) {
                    liveEffect = "lux";
                    picId = res.getIdentifier("wallpaper_recommend_lux", "drawable", "com.zalmerix.launcher");
                    if (picId > 0) {
                        PointF wallpaperCenter = Themes.setWallpaperByResId(owner, res, picId);
                        if (wallpaperCenter != null && (TextUtils.equals("huawei", Build.BRAND.toLowerCase()) || TextUtils.equals("honor", Build.BRAND.toLowerCase()))) {
                            LauncherPrefs.huaweiSaveWallpaperPoint(owner, wallpaperCenter);
                        }
                    }
                    LiveEffectPrefs.setLiveEffectName(owner, "flower");
                    LiveEffectPrefs.setLiveEffectItem(owner, "peach_blossom2");

                } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.love_shine")) {
                    liveEffect = "shine";
                    picId = res.getIdentifier("wallpaper_recommend_shine", "drawable", "com.zalmerix.launcher");
                    if (picId > 0) {
                        PointF wallpaperCenter = Themes.setWallpaperByResId(owner, res, picId);
                        if (wallpaperCenter != null && (TextUtils.equals("huawei", Build.BRAND.toLowerCase()) || TextUtils.equals("honor", Build.BRAND.toLowerCase()))) {
                            LauncherPrefs.huaweiSaveWallpaperPoint(owner, wallpaperCenter);
                        }
                    }
                    LiveEffectPrefs.setLiveEffectName(owner, "flower");
                    LiveEffectPrefs.setLiveEffectItem(owner, "peach_blossom2");

                } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.love_biz")) {
                    liveEffect = "biz";
                    picId = res.getIdentifier("wallpaper_recommend_biz", "drawable", "com.zalmerix.launcher");
                    if (picId > 0) {
                        PointF wallpaperCenter = Themes.setWallpaperByResId(owner, res, picId);
                        if (wallpaperCenter != null && (TextUtils.equals("huawei", Build.BRAND.toLowerCase()) || TextUtils.equals("honor", Build.BRAND.toLowerCase()))) {
                            LauncherPrefs.huaweiSaveWallpaperPoint(owner, wallpaperCenter);
                        }
                    }
                    LiveEffectPrefs.setLiveEffectName(owner, "leaves");
                    // This variant writes its leaves sub-effect through IconShapePrefs rather than
                    // LiveEffectPrefs.
                    IconShapePrefs.getInstance(owner).putString(IconShapePrefs.getDefaultName(owner), "pref_leaves_live_effect_name", "dandelion2");
                }

                if (!TextUtils.equals("none", liveEffect)) {
                    // This path passes 8 as the last argument, while the Aries path below passes
                    // 0.
                    GalaxyPage.updateWorkspacePathTheme(owner, liveEffect, 8);
                    // The effect lists are rebuilt only when both the live-effect view and the
                    // holder exist. Otherwise only the saved prefs and the path theme change.
                    if (Launcher.getLiveEffectView(owner) != null && Launcher.getLiveEffectHolder(owner) != null) {
                        ArrayList<EffectConfig> viewEffects = new ArrayList<>();
                        ArrayList<EffectConfig> holderEffects = new ArrayList<>();

                        // For each of three categories, the saved choice is looked up in that
                        // category's list, and a result named "none" is left out. Leaf and hongbao
                        // effects go to both the view and the holder, but flare goes only to the
                        // view. Example: leaf "a", flare "b", hongbao "none" gives view [a, b] and
                        // holder [a].
                        ArrayList leafEffects = BitmapUtils.getLeafEffects();
                        EffectConfig leafEffectConfig = BitmapUtils.findEffect(LiveEffectPrefs.getDirectEffect(owner), leafEffects);
                        if (!TextUtils.equals("none", leafEffectConfig.name)) {
                            viewEffects.add(leafEffectConfig);
                            holderEffects.add(leafEffectConfig);
                        }

                        ArrayList flareEffects = BitmapUtils.getFlareEffects();
                        EffectConfig flareEffectConfig = BitmapUtils.findEffect(LiveEffectPrefs.getScatteredEffect(owner), flareEffects);
                        if (!TextUtils.equals("none", flareEffectConfig.name)) {
                            viewEffects.add(flareEffectConfig);
                        }

                        ArrayList hongBaoEffects = BitmapUtils.getHongBaoEffects();
                        EffectConfig hongbaoEffectConfig = BitmapUtils.findEffect(LiveEffectPrefs.getWindyEffect(owner), hongBaoEffects);
                        if (!TextUtils.equals("none", hongbaoEffectConfig.name)) {
                            viewEffects.add(hongbaoEffectConfig);
                            holderEffects.add(hongbaoEffectConfig);
                        }

                        // Both targets get the lists built here, replacing whatever they held
                        // before.
                        Launcher.getLiveEffectView(owner).setEffects(viewEffects);
                        Launcher.getLiveEffectHolder(owner).setEffects(holderEffects);
                    }
                }

            } else if (Utilities.IS_ARIES_LAUNCHER) {
                // This is a two-step lookup: the package picks an index, and the index picks a
                // path theme name. Packages not listed, or none, keep -1, land in the default case
                // and give no path update. xz_aries is not in this table.
                int whichTheme = -1;
                // A null package is mapped to "" because switching on a null String throws
                // NullPointerException. The empty string then falls to whichTheme -1.
                switch (themePkg == null ? "" : themePkg) {
                    case "com.zalmerix.launcher.xz_capricorn":
                        whichTheme = 1;
                        break;
                    case "com.zalmerix.launcher.xz_pisces":
                        whichTheme = 4;
                        break;
                    case "com.zalmerix.launcher.xz_sagittarius":
                        whichTheme = 2;
                        break;
                    case "com.zalmerix.launcher.xz_aquarius":
                        whichTheme = 6;
                        break;
                    case "com.zalmerix.launcher.xz_gemini":
                        whichTheme = 3;
                        break;
                    case "com.zalmerix.launcher.xz_libra":
                        whichTheme = 9;
                        break;
                    case "com.zalmerix.launcher.xz_cacer":
                        whichTheme = 8;
                        break;
                    case "com.zalmerix.launcher.xz_scorpio":
                        whichTheme = 0;
                        break;
                    case "com.zalmerix.launcher.xz_taurus":
                        whichTheme = 5;
                        break;
                    case "com.zalmerix.launcher.xz_virgo":
                        whichTheme = 10;
                        break;
                    case "com.zalmerix.launcher.xz_leo":
                        whichTheme = 7;
                        break;
                }
                switch (whichTheme) {
                    case 0:
                        dst = "tianxie";
                        break;
                    case 1:
                        dst = "mojie";
                        break;
                    case 2:
                        dst = "sheshou";
                        break;
                    case 3:
                        dst = "shuangzi";
                        break;
                    case 4:
                        dst = "shuangyu";
                        break;
                    case 5:
                        dst = "jinniu";
                        break;
                    case 6:
                        dst = "shuiping";
                        break;
                    case 7:
                        dst = "shizi";
                        break;
                    case 8:
                        dst = "juxie";
                        break;
                    case 9:
                        dst = "tiancheng";
                        break;
                    case 10:
                        dst = "chunv";
                        break;
                    default:
                        dst = null;
                        break;
                }
                // With whichTheme -1, dst is null, so no path update runs.
                if (!TextUtils.isEmpty(dst)) {
                    GalaxyPage.updateWorkspacePathTheme(owner, dst, 0);
                }
            }

            // 主题设置
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(owner);
            // commit writes synchronously. If the write throws ClassCastException, the retry
            // removes the key in the same edit before putting the name again.
            try {
                sp.edit().putString("pref_theme_app_name", appName).commit();
            } catch (ClassCastException e) {
                sp.edit().remove("pref_theme_app_name").putString("pref_theme_app_name", appName).commit();
            }
            // Marks that a theme has been applied at least once.
            IconShapePrefs.getInstance(owner).putBoolean(IconShapePrefs.getDefaultName(owner), "pref_had_change_theme", true);

            // Saves the 3D wallpaper and refreshes the wallpaper views for galaxy_star on the
            // new-style launcher, or for the listed packages on the Aries launcher. Unlike the
            // path table above, this list includes xz_aries and the blur-style package.
            if ((Utilities.IS_NEW_STYLE_LAUNCHER && TextUtils.equals(themePkg, "com.zalmerix.launcher.galaxy_star"))
                    || (Utilities.IS_ARIES_LAUNCHER && (
                    TextUtils.equals(themePkg, "com.zalmerix.launcherblur_xz_style") ||
                            TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_aries") ||
                            TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_taurus") ||
                            TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_gemini") ||
                            TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_cacer") ||
                            TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_leo") ||
                            TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_virgo") ||
                            TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_libra") ||
                            TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_scorpio") ||
                            TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_sagittarius") ||
                            TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_capricorn") ||
                            TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_aquarius") ||
                            TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_pisces")
            )

            )) {
                WallpaperRecommendHelper.saveWallpaper3d(owner);
                Launcher.updateWallpaperViews(owner);
                // needRefresh is set only when both the 3D host and its state exist. The
                // wallpaper-change branch repeats this.
                if (Launcher.getWallpaper3dHost(owner) != null && Launcher.getWallpaper3dHost(owner).state != null) {
                    Launcher.getWallpaper3dHost(owner).state.needRefresh = true;
                }
            }

            // Set before the finish broadcast, on both the restart and the in-place paths.
            Launcher.mNeedChangeThemeBeforeRecreate = true;
            Intent themeApplyFinish = new Intent(owner.getPackageName() + "_THEME_APPLY_FINISH_ACTION");
            // The action name is built from the launcher's own package name, while delivery is
            // limited to the fixed package com.zalmerix.launcher.
            themeApplyFinish.setPackage("com.zalmerix.launcher");
            owner.sendBroadcast(themeApplyFinish);
            // A restart is flagged instead of refreshing in place for the wallpaper-adapter
            // package, or on the Love launcher when the theme cannot apply directly and a variant
            // set a live effect. Example: love_color with canApplyThemeDirectly false sets
            // mNeedRestart, and none of the refresh steps below run.
            if (TextUtils.equals(themePkg, "com.welrovan.theme.wallpaper_adapter") ||
                    (Utilities.IS_LOVE_LAUNCHER
                            && !Launcher.canApplyThemeDirectly(owner)
                            && !TextUtils.equals("none", liveEffect)

                    )
            ) {
                Launcher.mNeedRestart = Boolean.TRUE;
            } else {
                // In-place path: prepare the change, mark every app so its icon is rebuilt, reset
                // the all-apps list, and refresh the launcher's own icon. Failures in that last
                // step are ignored.
                Launcher.prepareThemeChange(owner);
                List<AppInfo> appInfoList = Launcher.getModelOf(owner).mBgAllAppsList.data;
                for (int i = 0; i < appInfoList.size(); i++) {
                    AppInfo appInfo = appInfoList.get(i);
                    appInfo.needChangeThemeBeforeRecreate = true;
                }
                owner.mAppsView.resetAllApps();

                try {
                    owner.refreshLauncherIconByTheme();
                } catch (Exception e) {
                }

                IconThemeApplyTips iconThemeApplyTips = new IconThemeApplyTips(owner);
                // A null or empty theme file name shows the home_bottom_theme text. Otherwise it
                // shows the loading_icon_pack text.
                iconThemeApplyTips.showTips(TextUtils.isEmpty(fileName) ? owner.getResources().getString(R.string.home_bottom_theme) : owner.getResources().getString(R.string.loading_icon_pack));

                // Posts one task per app, all due 1000 ms from now on the model worker. Each task
                // updates its captured app and resets the whole list, so with n apps the list
                // resets n times.
                for (int i = 0; i < appInfoList.size(); i++) {
                    AppInfo info = appInfoList.get(i);
                    LauncherModel.sWorker.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            owner.mModel.updateAppInfo(info);
                            owner.mAppsView.resetAllApps();
                        }

                    }, 1000);
                }

                // The tips popup is hidden on the same worker after 2000 ms, later than all the
                // per-app updates. ThemeApplyTask runs on the apps view after the same 2000 ms
                // delay.
                LauncherModel.sWorker.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        iconThemeApplyTips.hideTips();
                    }
                }, 2000);
                owner.mAppsView.postDelayed(new ThemeApplyTask(this, 0), 2000);
            }
        } else if (TextUtils.equals(action, "com.zalmerix.launcher.ACTION_UPDATE_ACCENT")) {
            String themePkg = intent.getStringExtra("EXTRA_THEME_PKG");
            int accent;
            // The accent changes only on the Aries launcher; on other launchers this action does
            // nothing.
            if (Utilities.IS_ARIES_LAUNCHER) {
                // The stored accent string equals the index used in zodiac_widget_colors, so the
                // array needs at least 12 entries. Example: xz_leo saves "4" and uses colors[4].
                int[] colors = owner.getResources().getIntArray(R.array.zodiac_widget_colors);
                switch (themePkg == null ? "" : themePkg) {
                    case "com.zalmerix.launcher.xz_aries":
                        LauncherPrefs.setPrefAccentColor(owner, "0");
                        accent = colors[0];
                        break;
                    case "com.zalmerix.launcher.xz_taurus":
                        LauncherPrefs.setPrefAccentColor(owner, "1");
                        accent = colors[1];
                        break;
                    case "com.zalmerix.launcher.xz_gemini":
                        LauncherPrefs.setPrefAccentColor(owner, "2");
                        accent = colors[2];
                        break;
                    case "com.zalmerix.launcher.xz_cacer":
                        LauncherPrefs.setPrefAccentColor(owner, "3");
                        accent = colors[3];
                        break;
                    case "com.zalmerix.launcher.xz_leo":
                        LauncherPrefs.setPrefAccentColor(owner, "4");
                        accent = colors[4];
                        break;
                    case "com.zalmerix.launcher.xz_virgo":
                        LauncherPrefs.setPrefAccentColor(owner, "5");
                        accent = colors[5];
                        break;
                    case "com.zalmerix.launcher.xz_libra":
                        LauncherPrefs.setPrefAccentColor(owner, "6");
                        accent = colors[6];
                        break;
                    case "com.zalmerix.launcher.xz_scorpio":
                        LauncherPrefs.setPrefAccentColor(owner, "7");
                        accent = colors[7];
                        break;
                    case "com.zalmerix.launcher.xz_sagittarius":
                        LauncherPrefs.setPrefAccentColor(owner, "8");
                        accent = colors[8];
                        break;
                    case "com.zalmerix.launcher.xz_capricorn":
                        LauncherPrefs.setPrefAccentColor(owner, "9");
                        accent = colors[9];
                        break;
                    case "com.zalmerix.launcher.xz_aquarius":
                        LauncherPrefs.setPrefAccentColor(owner, "10");
                        accent = colors[10];
                        break;
                    case "com.zalmerix.launcher.xz_pisces":
                        LauncherPrefs.setPrefAccentColor(owner, "11");
                        accent = colors[11];
                        break;
                    // An unknown or missing package returns before setThemeColor, so neither the saved accent
                    // nor the theme color changes.
                    default:
                        return;
                }

                theme.ThemeColors.setThemeColor(accent, owner);
            }
        } else if (TextUtils.equals(action, owner.getPackageName() + ".action_apply_live_sticker_wallpaper")) {
            // The current sticker is paused and removed from the root view before it is cleared. A
            // new one loads in the background only when the intent carries a non-empty JSON path,
            // so an empty path leaves no sticker.
            if (Launcher.getLiveStickerView(owner) != null) {
                Launcher.getLiveStickerView(owner).onPause();
                owner.mLauncherRootView.removeView(Launcher.getLiveStickerView(owner));
            }
            Launcher.clearLiveSticker(owner);
            String diyWallpaperJsonPath = intent.getStringExtra(owner.getPackageName() + ".action_diy_wallpaper_jsonpath");
            if (!TextUtils.isEmpty(diyWallpaperJsonPath)) {
                TaskRunner.execute(new LiveStickerLoadTask(this, diyWallpaperJsonPath, context));
            }
        } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            // A locale change ends the process through processKillSelf.
            Utilities.processKillSelf(owner);
        } else if (action.equals("com.zalmerix.launcher_editinfo_action")) {
            owner.refreshBubbleTextView(intent);
        } else if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
            // When a sticker view exists, its saved path is always cleared. The view itself is
            // removed only when no sticker apply is in progress, or when the change came from the
            // change-wallpaper click.
            if (Launcher.getLiveStickerView(owner) != null) {
                IconShapePrefs diyPrefs = IconShapePrefs.getInstance(context);
                IconShapePrefs.putEditorString(diyPrefs.getEditor("diy_wallpaper_pref"), "diy_live_sticker_path", "");
                diyPrefs.commitEditor("diy_wallpaper_pref");

                if (!Launcher.isLiveStickerApplying(owner)
                        || Launcher.flagClickChangeWallpaper) {
                    Launcher.getLiveStickerView(owner).onPause();
                    owner.mLauncherRootView.removeView(Launcher.getLiveStickerView(owner));
                }
            }

            // Each active effect is told about the new wallpaper. The holder, renderer, effect
            // list and each effect are null-checked first.
            if (Launcher.getLiveEffectHolder(owner) != null && Launcher.getLiveEffectHolder(owner).renderer != null && Launcher.getLiveEffectHolder(owner).renderer.activeEffects != null) {
                for (EffectWrapper effectWrapper : (ArrayList<EffectWrapper>) Launcher.getLiveEffectHolder(owner).renderer.activeEffects) {
                    if (effectWrapper.effect != null) {
                        effectWrapper.effect.onWallpaperChanged();
                    }
                }
            }

            // Emptied so that cached wallpaper data is not reused after the change.
            WallpaperDataCache.entries.clear();


            // wallpaperId发生了变化
            if (Build.VERSION.SDK_INT >= 24 ) {
                // getWallpaperId needs API 24. When the ids differ, the wallpaper is refreshed,
                // the new id is stored, and on the new-style launcher the saved center point is
                // cleared. A stored -1 means no id was saved, so nothing is refreshed or stored
                // here. Below API 24 the wallpaper is always refreshed.
                WallpaperManager wm = WallpaperManager.getInstance(owner.getApplicationContext());
                int wallpaperId = wm.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
                int hadSaveWallpaperId = PreferenceManager.getDefaultSharedPreferences(owner.getApplicationContext()).getInt("pref_wallpaper_id", -1);

                if (hadSaveWallpaperId == -1) {

                } else if (wallpaperId != hadSaveWallpaperId) {
                    BitmapUtils.refreshWallpaper(owner);
                    Context appContext = owner.getApplicationContext();
                    // This putInt takes the value first, then the prefs name, then the key.
                    IconShapePrefs.getInstance(appContext).putInt(wallpaperId, IconShapePrefs.getDefaultName(appContext), "pref_wallpaper_id");
                    if (Utilities.IS_NEW_STYLE_LAUNCHER) {
                        LauncherPrefs.huaweiSaveWallpaperPoint(owner, null);
                    }
                }
            } else {
                BitmapUtils.refreshWallpaper(owner);
            }

            Launcher.updateWallpaperViews(owner);
            if (Launcher.getWallpaper3dHost(owner) != null && Launcher.getWallpaper3dHost(owner).state != null) {
                Launcher.getWallpaper3dHost(owner).state.needRefresh = true;
            }

            // Set on every wallpaper change. The AndHasChanged flag is set only when the change
            // came from the change-wallpaper click.
            Launcher.hasChangedWallpaper = true;
            if (Launcher.flagClickChangeWallpaper) {
                Launcher.flagClickChangeWallpaperAndHasChanged = true;
            }
            // Runs only when the desktop color is "Auto". With the 3D wallpaper on, it returns and
            // also skips notifyColorsChanged and refreshWallpaperColor below. A null palette
            // leaves light/dark mode unchanged, but changeTheme still gets null. Exceptions are
            // swallowed, and the color notify below still runs.
            try {
                String themeColor = AppUtils.getString(context, "pref_desktop_color", R.string.color_auto);
                if (TextUtils.equals(themeColor, "Auto")) {
                    if (WallpaperRecommendHelper.isEnableWallpaper3D(owner)) {
                        return;
                    }
                    UIUtils.setWallpaperPalette(owner);
                    Palette backgroundPalette = UIUtils.getWallpaperPalette();
                    if (backgroundPalette != null) {
                        if (ExtractionUtils.isSuperLight(backgroundPalette)) {
                            owner.changeToLightMode();
                        } else {
                            owner.changeToDarkMode();
                        }
                    }
                    owner.changeTheme(backgroundPalette);
                }
            } catch (Exception e) {
            }
            WallpaperColorManager.getInstance(owner).notifyColorsChanged();
            owner.refreshWallpaperColor();
        } else if (TextUtils.equals(action, owner.getPackageName() + "_ACTION_FOCUS_STATE")) {
            // A missing extra counts as focus lost.
            boolean hasFocus = intent.getBooleanExtra("has_focus", false);
            Launcher.setHasFocus(owner, hasFocus);
            Launcher.onFocusChanged(owner);
        } else if (action.equals("com.zalmerix.launcher.CHANGE_WALLPAPER_ACTION")) {
        } else if (action.equals("com.zalmerix.launcher.CHANGE_WALLPAPER_FAILED_ACTION")) {
            // The toast is skipped once the activity is destroyed. The network-failure branch
            // below works the same way.
            if (!owner.isDestroyed()) {
                ToastUtils.makeText(owner, R.string.add_wallpaper_failed_tip, Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("com.zalmerix.launcher.CHANGE_WALLPAPER_FAILED_NETWORK")) {
            if (!owner.isDestroyed()) {
                ToastUtils.makeText(owner, R.string.add_wallpaper_failed_network_tip, Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("com.zalmerix.launcher.ACTION_KIDZONE_ACTIVITY")) {
            // The kid flag is true while the kids activity runs. On finish it is cleared and the
            // drag layer is shown again if it was invisible.
            IconShapePrefs.getInstance(owner).putBoolean(IconShapePrefs.getDefaultName(owner), "com.zalmerix.launcher.KID_ACTIVITY", true);
        } else if (action.equals("com.zalmerix.launcher.ACTION_KIDZONE_FINISH")) {
            IconShapePrefs.getInstance(owner).putBoolean(IconShapePrefs.getDefaultName(owner), "com.zalmerix.launcher.KID_ACTIVITY", false);
            if (owner.mDragLayer.getVisibility() == View.INVISIBLE) {
                owner.mDragLayer.setVisibility(View.VISIBLE);
            }
        } else if (action.equals("com.cool.kidszone.ACTION_TIMES_UP")) {
            boolean isChildrenMode = owner.getSharedPrefs().getBoolean("com.zalmerix.launcher.KID_ACTIVITY", false);
        } else if (action.equals("com.zalmerix.launcher.ACTION_UNREAD_UPDATE_APP")) {
            if (Launcher.getUnreadHelper(owner) != null) {
                Launcher.getUnreadHelper(owner).updateGmailUnread();
            }
        } else if (TextUtils.equals(action, "intent_add_shoutcut")) {
            // The extra's value picks one fixed shortcut kind, and an unmatched value adds
            // nothing. Each kind loads a drawable, passes it through
            // attachBelowUponBitmapDrawable, badges it for the current user at API M, and sets a
            // title, an intent URI key and an icon resource name. It is placed at
            // FunctionSelectActivity's static screen and cell.
            String value = intent.getStringExtra("intent_add_shoutcut");
            Resources res = owner.getResources();
            com.zalmerix.launcher.LauncherAppState appState = com.zalmerix.launcher.LauncherAppState.getInstance(context);
            IconCache cache = appState.getIconCache();
            if (TextUtils.equals(value,"Tool box")) {
                ShortcutInfo shortcutInfo = new ShortcutInfo();
                // The drawable must be a BitmapDrawable, or this cast throws. Each shortcut branch
                // below makes the same cast.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) res.getDrawable(R.drawable.shortcut_tooldock);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                bitmap = cache.attachBelowUponBitmapDrawable(bitmap, null);
                Drawable icon = new BitmapDrawable(res, bitmap);
                shortcutInfo.iconBitmap = LauncherIcons.createBadgedIconBitmap(icon, android.os.Process.myUserHandle(), context, Build.VERSION_CODES.M);
                shortcutInfo.title = res.getString(R.string.tool_dock);
                Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
                shortcutInfo.iconResource = iconResource;
                shortcutInfo.iconResource.packageName = "com.zalmerix.launcher";
                shortcutInfo.iconResource.resourceName = res.getResourceName(R.drawable.shortcut_tooldock);
                shortcutInfo.intent = Themes.getIntentURI(owner.getPackageName() ,"toolbox");
                owner.addItemInLocation(shortcutInfo, FunctionSelectActivity.mScreenId, FunctionSelectActivity.mCellX, FunctionSelectActivity.mCellY);
            } else if (TextUtils.equals(value, "Pie setting")) {
                ShortcutInfo shortcutInfo = new ShortcutInfo();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) res.getDrawable(R.drawable.shortcut_settings);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                bitmap = cache.attachBelowUponBitmapDrawable(bitmap, null);
                Drawable icon = new BitmapDrawable(res, bitmap);
                shortcutInfo.iconBitmap = LauncherIcons.createBadgedIconBitmap(icon, android.os.Process.myUserHandle(), context, Build.VERSION_CODES.M);
                shortcutInfo.title = res.getString(R.string.menu_settings);
                shortcutInfo.intent = Themes.getIntentURI(owner.getPackageName(), "shortcut_launcher_setting");
                Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
                shortcutInfo.iconResource = iconResource;
                shortcutInfo.iconResource.packageName = "com.zalmerix.launcher";
                shortcutInfo.iconResource.resourceName = res.getResourceName(R.drawable.shortcut_settings);
                owner.addItemInLocation(shortcutInfo, FunctionSelectActivity.mScreenId, FunctionSelectActivity.mCellX, FunctionSelectActivity.mCellY);
            } else if (TextUtils.equals(value, "Theme")) {
                ShortcutInfo shortcutInfo = new ShortcutInfo();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) res.getDrawable(R.drawable.icon_theme);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                bitmap = cache.attachBelowUponBitmapDrawable(bitmap, null);
                Drawable icon = new BitmapDrawable(res, bitmap);
                shortcutInfo.iconBitmap = LauncherIcons.createBadgedIconBitmap(icon, android.os.Process.myUserHandle(), context, Build.VERSION_CODES.M);
                shortcutInfo.title = res.getString(R.string.theme);
                shortcutInfo.intent = Themes.getIntentURI(owner.getPackageName(), "shortcut_theme");
                Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
                shortcutInfo.iconResource = iconResource;
                shortcutInfo.iconResource.packageName = "com.zalmerix.launcher";
                shortcutInfo.iconResource.resourceName = res.getResourceName(R.drawable.icon_theme);
                owner.addItemInLocation(shortcutInfo, FunctionSelectActivity.mScreenId, FunctionSelectActivity.mCellX, FunctionSelectActivity.mCellY);
            } else if(TextUtils.equals(value, "System folder")){
                long screenId = FunctionSelectActivity.mScreenId;
                // Unlike the shortcut branches, this call takes the cell first and the screen id
                // last.
                owner.addSystemFolderInLocation(FunctionSelectActivity.mCellX, FunctionSelectActivity.mCellY,screenId);
            } else if (TextUtils.equals(value, "All apps")) {
                ShortcutInfo shortcutInfo = new ShortcutInfo();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) res.getDrawable(R.drawable.ic_drawer_colored_normal);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                bitmap = cache.attachBelowUponBitmapDrawable(bitmap, null);
                Drawable icon = new BitmapDrawable(res,bitmap);
                shortcutInfo.iconBitmap = LauncherIcons.createBadgedIconBitmap(icon, android.os.Process.myUserHandle(), context, Build.VERSION_CODES.M);
                shortcutInfo.title = res.getString(R.string.all_apps_button_label);
                shortcutInfo.intent = Themes.getIntentURI(owner.getPackageName(), "launcher_all_apps");
                Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
                shortcutInfo.iconResource = iconResource;
                shortcutInfo.iconResource.packageName = "com.zalmerix.launcher";
                shortcutInfo.iconResource.resourceName = res.getResourceName(R.drawable.ic_drawer_colored_normal);
                owner.addItemInLocation(shortcutInfo, FunctionSelectActivity.mScreenId, FunctionSelectActivity.mCellX, FunctionSelectActivity.mCellY);
            } else if (TextUtils.equals(value, "Game box")) {
                ShortcutInfo shortcutInfo = new ShortcutInfo();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) res.getDrawable(R.drawable.icon_game_box);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                bitmap = cache.attachBelowUponBitmapDrawable(bitmap, null);
                Drawable icon = new BitmapDrawable(res,bitmap);
                shortcutInfo.iconBitmap = LauncherIcons.createBadgedIconBitmap(icon, android.os.Process.myUserHandle(), context, Build.VERSION_CODES.M);
                shortcutInfo.title = res.getString(R.string.game_box);
                shortcutInfo.intent = Themes.getIntentURI(owner.getPackageName(), "game_box");
                Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
                shortcutInfo.iconResource = iconResource;
                shortcutInfo.iconResource.packageName = "com.zalmerix.launcher";
                shortcutInfo.iconResource.resourceName = res.getResourceName(R.drawable.icon_game_box);
                owner.addItemInLocation(shortcutInfo, FunctionSelectActivity.mScreenId, FunctionSelectActivity.mCellX, FunctionSelectActivity.mCellY);
            } else if (TextUtils.equals(value, "magic_finger")) {
                ShortcutInfo shortcutInfo = new ShortcutInfo();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) res.getDrawable(R.drawable.icon_magic_finger);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                bitmap = cache.attachBelowUponBitmapDrawable(bitmap, null);
                Drawable icon = new BitmapDrawable(res,bitmap);
                shortcutInfo.iconBitmap = LauncherIcons.createBadgedIconBitmap(icon, android.os.Process.myUserHandle(), context, Build.VERSION_CODES.M);
                shortcutInfo.title = res.getString(R.string.magic_finger);
                shortcutInfo.intent = Themes.getIntentURI(owner.getPackageName(), "launcher_magic_finger");
                Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
                shortcutInfo.iconResource = iconResource;
                shortcutInfo.iconResource.packageName = "com.zalmerix.launcher";
                shortcutInfo.iconResource.resourceName = res.getResourceName(R.drawable.icon_magic_finger);
                owner.addItemInLocation(shortcutInfo, FunctionSelectActivity.mScreenId, FunctionSelectActivity.mCellX, FunctionSelectActivity.mCellY);
            } else if (TextUtils.equals(value, "Nothing add")) {
                // "Nothing add" places no item; it only schedules removal of the extra empty
                // screen.
                owner.mWorkspace.removeExtraEmptyScreenDelayed(true,
                        null,0,false);
            }
        } else if (action.equals("open_wallpaper3d")) {
            // Opens the 3D wallpaper store, passing the prime status and the negation of
            // sStoreFlag.
            wallpaper3dStoreMain.startWallpaperStore(owner,Themes.isPrimeUser(owner), !IntentLauncher.sStoreFlag);
        } else if (action.equals("Refreshwallpaper1")) {
            // Same palette refresh as in the wallpaper-change branch, but without clearing caches
            // or calling refreshWallpaperColor. The 3D-wallpaper early return also skips the color
            // notify.
            try {
                String themeColor = AppUtils.getString(context, "pref_desktop_color", R.string.color_auto);
                if (TextUtils.equals(themeColor, "Auto")) {
                    if (WallpaperRecommendHelper.isEnableWallpaper3D(owner)) {
                        return;
                    }
                    UIUtils.setWallpaperPalette(owner);
                    Palette backgroundPalette = UIUtils.getWallpaperPalette();
                    if (backgroundPalette != null) {
                        if (ExtractionUtils.isSuperLight(backgroundPalette)) {
                            owner.changeToLightMode();
                        } else {
                            owner.changeToDarkMode();
                        }
                    }
                    owner.changeTheme(backgroundPalette);
                }
            } catch (Exception e) {
            }
            WallpaperColorManager.getInstance(owner).notifyColorsChanged();

        } else if (action.equals(Intent.ACTION_DATE_CHANGED) || action.equals(Intent.ACTION_TIME_CHANGED)) {
            // The refresh is skipped while the flag is already set. Otherwise the flag is set
            // around freshCalendarIcon and cleared after it returns.
            if (!Launcher.isFreshingCalendar(owner)) {
                Launcher.setFreshingCalendar(owner, true);
                owner.freshCalendarIcon();
                Launcher.setFreshingCalendar(owner, false);
            }
        } else if (TextUtils.equals("com.zalmerix.launcher.user_got_prime_ACTION", action)) {
            owner.hidePrimeTips();
        } else if (TextUtils.equals("action_change_live_effect_item", action)) {
            Launcher.onLiveEffectItemChanged(owner);

        } else if (TextUtils.equals("uri_change_wallpaper", action)) {
            // A one-element array receives the found page index. If no change-wallpaper page
            // exists, one is added. Otherwise the workspace jumps to that index. Both cases send
            // the click broadcast, limited to the launcher's own package.
            int[] homeIndex = new int[1];
            if (!Launcher.findChangeWallpaperPage(owner, homeIndex)) {
                Launcher.addChangeWallpaperPage(owner);
                Intent clickChangeWallpaper = new Intent("action_handle_click_change_wallpaper");
                clickChangeWallpaper.setPackage(owner.getPackageName());
                owner.sendBroadcast(clickChangeWallpaper);
            } else {
                owner.mWorkspace.setCurrentPage(homeIndex[0]);
                Intent clickChangeWallpaper = new Intent("action_handle_click_change_wallpaper");
                clickChangeWallpaper.setPackage(owner.getPackageName());
                owner.sendBroadcast(clickChangeWallpaper);
            }

        } else if (TextUtils.equals(action, "goto_effect_container_view_ACTION")) {
            String effectName = intent.getStringExtra("effect_name");
            // Only "pendulums" with a workspace opens the effect settings, passing the non-empty
            // page count and home screen index. Any other name, or a null workspace, goes to the
            // photo button handler with a null view.
            if (TextUtils.equals(effectName, "pendulums") && owner.mWorkspace != null) {
                PictureEffectSettingActivity.Companion.startEffectSetting(owner, owner.mWorkspace.getPageCountExceptEmpty(), owner.mWorkspace.getHomePageScreenIndex(), "pendulums");
            } else {
                owner.onClickPhotoButton(null);
            }

        }

    }
}
