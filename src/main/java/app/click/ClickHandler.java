/*
 * Runs one of several click actions, chosen by the integer type given at construction, and casts
 * the stored target to the class that action needs. One class serves dialogs, popups, the 3D
 * wallpaper preview and store, the clock color picker, the weather widget, the icon-shape switch,
 * the theme apply and download screens, the wallpaper cropper and the about screen. A type and
 * target that don't match fail with a ClassCastException only when the click happens. Types
 * outside 0 to 10 fall to the default branch, which passes the click on to a ViewHolder's click
 * target.
 */
package app.click;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import analytics.Analytics;
import app.launcher.ui.ActionRunnable;
import app.ui.ActionHandler;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.welrovan.theme.ThemeDataStore;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.lib.liveeffect.bezierclock.ClockSettingActivity;
import com.liblauncher.colorpicker.ColorPickerLayout;
import com.test3dwallpaper.store.Wallpaper3dPreview;
import com.test3dwallpaper.store.wallpaper3dStoreMain;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import common.AppUtils;
import files.FileNames;
import theme.ThemeInfo;
import tools.BitmapUtils;
import tools.MenuAnimator;
import util.AnalyticsUtils;
import views.ViewHolder;
import wallpaper3d.WallpaperItem;

import java.io.File;
import java.util.ArrayList;

import rounded.corners.roundcorner.AboutActivity;

public final class ClickHandler implements View.OnClickListener {
    // Selects which action onClick performs on target.
    public final int type;
    /**
     * The runtime class of this object must match the class that the chosen type casts it to.
     */
    public final Object target;

    /**
     * Takes the target first and the type second; nothing is checked until onClick casts.
     */
    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        int action = this.type;
        Object target = this.target;
        switch (action) {
            case 0:
                ((AlertDialog) target).dismiss();
                return;
            case 1:
                Wallpaper3dPreview wallpaper3dPreview = (Wallpaper3dPreview) target;
                try {
                    boolean previewOnly = wallpaper3dPreview.previewOnly;
                    WallpaperItem wallpaperItem;
                    // Applying goes ahead when in preview-only mode, when no wallpaper item is
                    // loaded, when the item is not prime, or when the user is prime. Only a prime
                    // item for a non-prime user falls through to the prime-screen intent below.
                    if (previewOnly || (wallpaperItem = wallpaper3dPreview.wallpaper) == null || !wallpaperItem.isPrime || wallpaper3dStoreMain.isPrimeUser) {
                        // Preview mode stores the URLs under a separate preferences key and
                        // reports success without touching the system live wallpaper.
                        if (previewOnly) {
                            wallpaper3dPreview.previewApplied = true;
                            BitmapUtils.saveUrls(wallpaper3dPreview.pictureUrls, wallpaper3dPreview.prefs, "picPreURL");
                            AnalyticsUtils.makeToast(wallpaper3dPreview.context, 0, "Set wallpaper successfully").show();
                            return;
                        }
                        BitmapUtils.saveUrls(wallpaper3dPreview.pictureUrls, wallpaper3dPreview.prefs, "picURL");
                        // If this app's live wallpaper is not yet the active one, control passes
                        // to setLiveWallpaper with an ActionRunnable built from this handler and
                        // 1, and the rest of this branch does not run now.
                        if (!Wallpaper3dPreview.isWallpaperSet(wallpaper3dPreview.context, wallpaper3dPreview.wallpaperName)) {
                            livewallpaper.AppUtils.setLiveWallpaper(wallpaper3dPreview, new ActionRunnable(this, 1));
                            return;
                        }
                        AnalyticsUtils.makeToast(wallpaper3dPreview.context, 0, "Set wallpaper successfully").show();
                        ArrayList arrayList = wallpaper3dPreview.pictureUrls;
                        // The broadcast and the set-type save happen only when URLs exist, the
                        // set-type save only with a wallpaper item loaded; commit() writes
                        // synchronously so the type is stored before onWallpaperSet runs.
                        if (arrayList != null) {
                            BitmapUtils.saveUrls(arrayList, wallpaper3dPreview.prefs, "picURL");
                            intent = new Intent();
                            intent.setPackage(wallpaper3dPreview.getPackageName());
                            intent.setAction("setWallpaper");
                            wallpaper3dPreview.sendBroadcast(intent);
                            if (wallpaper3dPreview.wallpaper != null) {
                                wallpaper3dPreview.prefs.edit().putInt("WALLPAPER_SET_TYPE", wallpaper3dPreview.wallpaper.setType).commit();
                            }
                            wallpaper3dPreview.onWallpaperSet();
                            return;
                        }
                        return;
                    }
                    // A prime-only item for a non-prime user builds an intent for the prime screen
                    // in this package; it is started after the try block.
                    intent = new Intent("PrimeActivity");
                    intent.setPackage(wallpaper3dPreview.getPackageName());
                    intent.setFlags(268435456);
                } catch (ActivityNotFoundException unused) {
                    // An ActivityNotFoundException thrown while applying falls back to the system
                    // live wallpaper chooser. If that screen is also missing, the click does
                    // nothing.
                    try {
                        wallpaper3dPreview.context.startActivity(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").addFlags(268435456));
                        return;
                    } catch (ActivityNotFoundException unused2) {
                        return;
                    }
                }
                // Only the prime path reaches this point; any failure to start the screen is
                // swallowed.
                try {
                    wallpaper3dPreview.startActivity(intent);
                    return;
                } catch (Exception unused3) {
                    return;
                }
            case 2:
                wallpaper3dStoreMain wallpaperdowload = (wallpaper3dStoreMain) target;
                ActionHandler wallpaperdetailslistener = wallpaperdowload.handler;
                // Clears the wallpaper folder under the app's external files directory on a
                // background task. The store's handler gets message 5 when the task returns 1, or
                // 6 when it returns 0.
                WallpaperTask folderSizeAsyncTask = new WallpaperTask();
                folderSizeAsyncTask.param = wallpaperdetailslistener;
                File externalFilesDir = wallpaperdowload.getExternalFilesDir((String) null);
                // With no external files directory, owner stays null and the task returns 0, so
                // the handler still gets message 6.
                if (externalFilesDir != null) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(externalFilesDir);
                    sb2.append(File.separator);
                    sb2.append(FileNames.wallpaperDir);
                    folderSizeAsyncTask.owner = new File(sb2.toString());
                }
                folderSizeAsyncTask.execute(new Void[0]);
                return;
            case 3:
                ClockSettingActivity clockSettingActivity = (ClockSettingActivity) target;
                MenuAnimator menuAnimator = new MenuAnimator(this, 10);
                // Opens the color picker for the clock settings screen. What happens after a pick
                // depends on the MenuAnimator passed in.
                ColorPickerLayout.showColorPickerDialog(clockSettingActivity, -1, true, menuAnimator);
                return;
            case 4:
                GalaxyWeatherWidget weatherWidget = (GalaxyWeatherWidget) target;
                WidgetWeatherActivity.bindWidget(weatherWidget);
                Analytics.logEvent(weatherWidget.getContext(), "new_click_weather");
                WidgetWeatherActivity.startWeather(weatherWidget.host);
                return;
            case 5:
                ((IconShapeSettingActivity) target).binding.shapeSwitch.toggle();
                return;
            case 6:
                ((PopupWindow) target).dismiss();
                return;
            case 7:
                ThemeApplyActivity themeapplyactivity = (ThemeApplyActivity) target;
                // Flags an apply request and leaves preview mode before handing off to the
                // download screen.
                themeapplyactivity.applyRequested = true;
                themeapplyactivity.previewing = false;
                ThemeInfo themeinfo = themeapplyactivity.theme;
                String str = themeinfo.localPath;
                // A theme with a local path is passed by package name with an empty theme name. A
                // theme without one is passed by theme name with an empty package name.
                ThemeDownloadActivity.start(themeapplyactivity, str != null ? themeinfo.packageName : "", str != null ? "" : themeinfo.themeName);
                return;
            case 8:
                ThemeDownloadActivity themedownload = (ThemeDownloadActivity) target;
                ThemeInfo themeinfo2 = themedownload.theme;
                // The count and the liked flag are read again from ThemeDataStore on every click,
                // so the toggle starts from the stored state and not from the screen's fields.
                themedownload.likeNum = ThemeDataStore.getThemeLikeNum(themedownload, themeinfo2.packageName, themeinfo2.likeNum);
                boolean themeIsLike = ThemeDataStore.getThemeIsLike(themedownload, themedownload.theme.packageName);
                themedownload.isLiked = themeIsLike;
                // When the theme is not yet liked, the count goes up by one in the label, the
                // store and the theme object, and the flag becomes true; for example, 12 becomes
                // 13. The else branch does the same downward, so 12 becomes 11.
                if (!themeIsLike) {
                    ThemeDataStore.setLikeNumAdd(themedownload.theme);
                    themedownload.likeCountText.setText("" + (themedownload.likeNum + 1));
                    ThemeDataStore.setThemeLikeNum(themedownload, themedownload.theme.packageName, themedownload.likeNum + 1);
                    themedownload.theme.likeNum = themedownload.likeNum + 1;
                    themedownload.likeButton.setImageResource(2131231616);
                    ThemeDataStore.setThemeIsLike(themedownload, themedownload.theme.packageName, true);
                    themedownload.theme.isLiked = true;
                } else {
                    ThemeDataStore.setLikeNumMin(themedownload.theme);
                    themedownload.likeCountText.setText("" + (themedownload.likeNum - 1));
                    ThemeDataStore.setThemeLikeNum(themedownload, themedownload.theme.packageName, themedownload.likeNum - 1);
                    themedownload.theme.likeNum = themedownload.likeNum - 1;
                    themedownload.likeButton.setImageResource(2131231614);
                    ThemeDataStore.setThemeIsLike(themedownload, themedownload.theme.packageName, false);
                    themedownload.theme.isLiked = false;
                }
                // The same animation plays on the button in both directions.
                themedownload.likeButton.startAnimation(AnimationUtils.loadAnimation(themedownload, 2130772008));
                return;
            case 9:
                WallpaperCropperActivity wallpapercropper = (WallpaperCropperActivity) target;
                Bitmap bitmap = wallpapercropper.wallpaperBitmap;
                int width;
                int height;
                // Reports the size of the full wallpaper bitmap when there is one, otherwise the
                // size of the preview bitmap. With neither bitmap, no toast is shown.
                if (bitmap != null) {
                    width = bitmap.getWidth();
                    height = wallpapercropper.wallpaperBitmap.getHeight();
                } else {
                    Bitmap bitmap2 = wallpapercropper.previewBitmap;
                    if (bitmap2 == null) {
                        return;
                    }
                    width = bitmap2.getWidth();
                    height = wallpapercropper.previewBitmap.getHeight();
                }
                AppUtils.makeToast(wallpapercropper, 0, "Wallpaper resolution: " + width + " x " + height).show();
                return;
            case 10:
                // Opens the market page for the about screen's own package.
                AppUtils.openMarket(view.getContext(), ((AboutActivity) target).getPackageName());
                return;
            // Any type outside 0 to 10, negatives included, lands here and needs a ViewHolder
            // target.
            default:
                ((ViewHolder) target).clickTarget.performClick();
                return;
        }
    }
}
