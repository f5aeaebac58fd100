/*
 * Bundles many small deferred UI jobs behind one Runnable. The constructor stores a target and a
 * kind number, and run switches on the kind, casts the target to the type that case expects and
 * does one short job on it. Kinds 0 to 11 each have their own case, and any other value falls to
 * the ad reload. Instances share no state; all state lives on the targets, so each kind must be
 * paired with a target of the matching type or the cast throws ClassCastException.
 */
package app.launcher.ui;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import app.click.ClickHandler;
import com.android.billingclient.api.a1_2;
import com.da.config.AdMobBean;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.gplibs.magicsurfaceview.MagicSurfaceView;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.liblauncher.launcherguide.GuideSetDefaultView;
import com.test3dwallpaper.LiveWallpaperService;
import com.test3dwallpaper.store.Wallpaper3dPreview;
import com.weather.widget.WeatherLongClickTask;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherSettings;
import com.weather.widget.WeatherUpdateHolder;
import com.weather.widget.WidgetWeatherActivity;
import com.zalmerix.launcher.R;
import drawable.ShimmerDrawable;
import guide.GuideHolder;
import iconshape.IconShapeCache;
import iconshape.IconShapeParams;
import iconshape.IconShapeRenderer;
import iconshape.IconShapeType;
import parser.WeatherParser;
import prefs.IconShapePrefs;
import state.ViewHolder;
import state.ViewState;
import surface.SurfaceHolder;
import util.AppUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the case in run: 0 to 11 are separate jobs, and every other value, negative ones
     * included, runs the default reload.
     */
    public final int kind;
    /**
     * The object the chosen case acts on; its runtime type must match the kind, for example a
     * LockPatternLayout for kind 0.
     */
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Clears the drawn pattern. LockPatternLayout keeps this as clearPatternTask and
            // removes it on detach, because lockPatternView is nulled there.
            case 0:
                ((LockPatternLayout) this.target).lockPatternView.clearPattern();
                return;
            case 1:
                ClickHandler clickHandler = (ClickHandler) this.target;
                Wallpaper3dPreview wallpaper3dPreview = (Wallpaper3dPreview) clickHandler.target;
                wallpaper3dPreview.wallpaperPickerOpened = true;
                // Opens the system live-wallpaper chooser with LiveWallpaperService preselected.
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
                // activity.
                wallpaper3dPreview.startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(((Wallpaper3dPreview) clickHandler.target).context, LiveWallpaperService.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            case 2:
                // Rebuilds the media view from scratch. Its children and the old component API are
                // dropped, and a new API is made by the dynamic loader from the saved constructor
                // params' context. That API is attached before initialize is given those same
                // params.
                MediaView mediaView = (MediaView) this.target;
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            case 3:
                WeatherLongClickTask weatherLongClickTask = (WeatherLongClickTask) this.target;
                // The long click fires only while the view is still long-clickable, has a parent,
                // sits in a focused window and has not yet been handled. A view that was detached
                // or lost focus before this ran is left alone.
                if (weatherLongClickTask.view.isLongClickable() && weatherLongClickTask.view.getParent() != null && weatherLongClickTask.view.hasWindowFocus() && !weatherLongClickTask.performed) {
                    // performed is set only when performLongClick reports the click as handled, so
                    // an unhandled attempt can fire again. Clearing the pressed state stops the
                    // view from looking held down.
                    if (weatherLongClickTask.view.performLongClick()) {
                        weatherLongClickTask.view.setPressed(false);
                        weatherLongClickTask.performed = true;
                        return;
                    }
                    return;
                }
                return;
            case 4:
                WeatherUpdateHolder weatherUpdateHolder = (WeatherUpdateHolder) this.target;
                WeatherData weatherData = null;
                // Fetches and parses the weather for the activity's city. Any failure in the
                // request or the parse ends the job without posting a message.
                try {
                    WidgetWeatherActivity widgetWeatherActivity = weatherUpdateHolder.activity;
                    weatherData = WeatherParser.parseWeather(WidgetWeatherActivity.requestWeather(widgetWeatherActivity.city));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                WidgetWeatherActivity widgetWeatherActivity = weatherUpdateHolder.activity;
                try {
                    WeatherSettings weatherSettings = widgetWeatherActivity.weatherSettings;
                    // A city name saved in settings replaces the parsed one, together with its id.
                    // An empty saved name keeps the parsed values.
                    if (weatherData != null && !TextUtils.isEmpty(weatherSettings.cityName)) {
                        weatherData.cityName = weatherSettings.cityName;
                        weatherData.cityId = weatherSettings.cityId;
                    }
                    // The result goes to the activity's handler as message 105 and is delivered on
                    // that handler's thread. obj is null if the parser returned null.
                    Message message = Message.obtain();
                    message.what = 105;
                    message.obj = weatherData;
                    widgetWeatherActivity.handler.sendMessage(message);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                MagicSurfaceView magicSurfaceView = ((SurfaceHolder) this.target).view;
                magicSurfaceView.b.getClass();
                magicSurfaceView.onPause();
                return;
            case 6:
                GuideSetDefaultView guideSetDefaultView = ((GuideHolder) this.target).view;
                // Starts the guide animation once per call until repeatCount reaches zero. With
                // repeatCount 2, the first two calls each start the set and the third does
                // nothing. The count drops even when animatorSet is null.
                int remaining = guideSetDefaultView.repeatCount;
                if (remaining != 0) {
                    AnimatorSet animatorSet = guideSetDefaultView.animatorSet;
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                    guideSetDefaultView.repeatCount = remaining - 1;
                    return;
                }
                return;
            case 7:
                IconShapeSettingActivity iconShapeSettingActivity = (IconShapeSettingActivity) this.target;
                // The shaped-bitmap map is static, so clearing it drops every bitmap recorded
                // there before the renderer is prepared again.
                iconShapeSettingActivity.shapeApplied = true;
                iconShapeSettingActivity.shapeCache.getClass();
                WeakHashMap shapedBitmaps = IconShapeCache.shapedBitmaps;
                shapedBitmaps.clear();
                IconShapeRenderer.prepare(iconShapeSettingActivity);
                ArrayList shapes = IconShapeSettingActivity.shapeList;
                if (shapes.size() > 0 && shapes.size() > 0) {
                    Objects.requireNonNull(shapes.get(0));
                    // The preview uses the first custom icon when any exist, and otherwise the
                    // first stock icon.
                    Bitmap bitmap = (Bitmap) (iconShapeSettingActivity.customIcons.size() > 0 ? iconShapeSettingActivity.customIcons : iconShapeSettingActivity.icons).get(0);
                    Context applicationContext = iconShapeSettingActivity.getApplicationContext();
                    IconShapePrefs iconShapePrefs = IconShapePrefs.getInstance(applicationContext);
                    // use_icon_shape is read under the default preferences name, falling back to
                    // the R.bool default. When it is false, the first stock icon is rendered here
                    // with the PRIMARY type. Otherwise the shape from AppUtils.getIconShape is
                    // applied to the preview bitmap.
                    if (!iconShapePrefs.getBoolean(IconShapePrefs.getDefaultName(applicationContext), "use_icon_shape", ((Context) iconShapePrefs.context).getResources().getBoolean(R.bool.use_icon_shape_default))) {
                        Bitmap shapedBitmap = (Bitmap) iconShapeSettingActivity.icons.get(0);
                        IconShapeCache iconShapeCache = iconShapeSettingActivity.shapeCache;
                        IconShapeType iconShapeType = IconShapeType.PRIMARY;
                        a1_2 token = new a1_2(7);
                        iconShapeCache.getClass();
                        IconShapeParams[] iconShapeParamsArr = new IconShapeParams[1];
                        // fillParams writes one parameter set for the bitmap into slot 0. Padding
                        // and intensity are then fixed at 0 and 1.0, and the 1.0 multiply leaves
                        // scale unchanged.
                        IconShapeCache.fillParams(shapedBitmap, iconShapeParamsArr);
                        iconShapeParamsArr[0].padding = 0;
                        int flag = !TextUtils.equals("", "com.android.vending") && !IconShapeCache.skipPackages.contains("") ? 0 : -1;
                        if (TextUtils.equals("com.whatsapp", "")) {
                            IconShapeParams iconShapeParams = iconShapeParamsArr[0];
                            iconShapeParamsArr[0] = new IconShapeParams(iconShapeParams.scale, iconShapeParams.width, iconShapeParams.height, IconShapeType.SECONDARY, iconShapeParams.options);
                        }
                        IconShapeParams iconShapeParams2 = iconShapeParamsArr[0];
                        iconShapeParams2.intensity = 1.0f;
                        iconShapeParams2.scale *= 1.0f;
                        iconShapeParams2.padding = 0;
                        Bitmap rendered = IconShapeRenderer.render(iconShapeType, shapedBitmap, IconShapeCache.shapeMask, iconShapeParams2, flag, token);
                        // If rendering returns null, the unshaped icon is used instead. The
                        // resulting bitmap is recorded in the weak map, whose entry vanishes once
                        // nothing else references that bitmap.
                        if (rendered != null) {
                            shapedBitmap = rendered;
                        }
                        shapedBitmaps.put(shapedBitmap, Boolean.TRUE);
                        iconShapeCache.applyShape(shapedBitmap, iconShapeType, token);
                        return;
                    }
                    IconShapeCache iconShapeCache = iconShapeSettingActivity.shapeCache;
                    a1_2 token = new a1_2(7);
                    iconShapeCache.getClass();
                    iconShapeCache.applyShape(bitmap, AppUtils.getIconShape(applicationContext), token);
                }
                return;
            case 8:
                ThemeEachCategoryActivity themeEachCategoryActivity = (ThemeEachCategoryActivity) this.target;
                // The loading dialog is dismissed whether or not any themes arrived.
                Dialog dialog = themeEachCategoryActivity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                ArrayList categoryThemes = themeEachCategoryActivity.themes;
                // The timeout toast appears only when the list exists and is empty; a null list
                // shows nothing.
                if (categoryThemes != null && categoryThemes.size() <= 0) {
                    common.AppUtils.makeToast(themeEachCategoryActivity, Toast.LENGTH_SHORT, "Time out, please check later").show();
                    return;
                }
                return;
            case 9:
                ThemeLatestView themeLatestView = (ThemeLatestView) this.target;
                // The loading view stays visible until at least one theme is in the list, but the
                // adapter is refreshed on every run.
                if (themeLatestView.loadingView != null && themeLatestView.themeList.size() > 0) {
                    themeLatestView.loadingView.setVisibility(View.GONE);
                }
                BaseAdapter baseAdapter = themeLatestView.adapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 10:
                ShimmerDrawable shimmerDrawable = (ShimmerDrawable) this.target;
                // progress is elapsed time divided by duration, capped at 1. With a duration of
                // 1000 and 250 ms elapsed it is 0.25; on reaching 1.0, running is switched off.
                float progress = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - shimmerDrawable.startTime) / shimmerDrawable.duration);
                shimmerDrawable.progress = progress;
                if (progress == 1.0f) {
                    shimmerDrawable.running = false;
                }
                // While running, the next tick is scheduled 16 ms later, about one frame at 60 Hz.
                // invalidateSelf redraws on every tick, including the last one at progress 1.
                if (shimmerDrawable.running) {
                    long uptimeMillis = SystemClock.uptimeMillis() + 16;
                    shimmerDrawable.scheduleSelf(shimmerDrawable.animationTick, uptimeMillis);
                }
                shimmerDrawable.invalidateSelf();
                return;
            // Returns the presenter to its DEFAULT state.
            case 11:
                ((ViewHolder) this.target).presenter.setState(ViewState.DEFAULT);
                return;
            // Every unlisted kind reloads the ad bean, so a target of another type fails here with
            // ClassCastException.
            default:
                ((AdMobBean) this.target).reload();
                return;
        }
    }
}
