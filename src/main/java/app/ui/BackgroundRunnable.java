/*
 * Runs one of many short jobs picked by an integer kind, casting the untyped target to the type
 * that job needs. The same class serves as a UI-thread callback, a self-reposting animation tick
 * and a longer worker job. Kind 0 is posted through runOnUiThread and kind 9 through postDelayed,
 * so both touch views on the main thread. Kind 10 scans installed theme packages and copies their
 * wallpapers to files. Kind 7 fetches weather and passes the result back through the activity's
 * Handler rather than touching views itself.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.lib.liveeffect.fingerslideanim.FingerSlideAnimView;
import com.material.widget.FloatingActionButton;
import com.zalmerix.kidzone.KidZoneService;
import com.zalmerix.launcher.R;
import com.test3dwallpaper.store.wallpaper3dStoreMain;
import com.weather.widget.LiuDigtalClock7;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherSettings;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.views.SVGImageView;

import action.DeferredAction;
import app.click.DialogHolder;
import app.delegate.DelegateHolder;
import app.launcher.ui.BackgroundTask;
import compat.ToastHook;
import parser.WeatherParser;
import folder.ImageFolder;
import render.OffsetRenderer;
import state.StateController;
import state.StateHolder;
import state.ViewState;
import stream.StreamUtils;
import theme.ThemeInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public final class BackgroundRunnable implements Runnable
{
    /**
     * Chooses the branch in run; any value without its own case, including negatives, takes the
     * renderer branch.
     */
    public final int kind;
    public final Object target;
    
    public BackgroundRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            default: {
                // Snaps the current offsets to the target offsets and then asks the surface view
                // for one more frame, so the new position is drawn.
                final OffsetRenderer renderer = (OffsetRenderer)target;
                renderer.offsetX = renderer.targetOffsetX + 0.0f;
                renderer.offsetY = renderer.targetOffsetY + 0.0f;
                renderer.surfaceView.requestRender();
                return;
            }
            case 12: {
                ((StateHolder)target).controller.setState(ViewState.INITIAL);
                return;
            }
            case 11: {
                ((StateController)target).setState(ViewState.INITIAL);
                return;
            }
            case 10: {
                final WallpaperLocalView wallpaperLocalView = (WallpaperLocalView)target;
                // The theme list is cleared, or created when null, before scanning, so a repeated
                // run rebuilds it instead of appending the same themes again.
                final ArrayList themes = wallpaperLocalView.themes;
                if (themes != null) {
                    themes.clear();
                }
                else {
                    wallpaperLocalView.themes = new ArrayList<>();
                }
                // Queries five launcher-theme intent filters in turn and passes each list of
                // matching activities to addThemes. An exception or out-of-memory error in any
                // query skips the remaining queries but keeps the themes already added.
                try {
                    final PackageManager packageManager = wallpaperLocalView.context.getPackageManager();
                    wallpaperLocalView.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
                    wallpaperLocalView.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
                    wallpaperLocalView.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
                    final Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    wallpaperLocalView.addThemes(packageManager, packageManager.queryIntentActivities(intent, 0));
                    final Intent intent2 = new Intent("android.intent.action.MAIN");
                    intent2.addCategory("com.anddoes.launcher.THEME");
                    wallpaperLocalView.addThemes(packageManager, packageManager.queryIntentActivities(intent2, 0));
                }
                catch (Exception | OutOfMemoryError ignored) {}
                // copy each theme's wallpaper drawable to its local file
                for (ThemeInfo themeInfo : (ArrayList<ThemeInfo>)wallpaperLocalView.themes) {
                    InputStream input = null;
                    BufferedOutputStream bufferedOutput = null;
                    FileOutputStream fileOutput = null;
                    try {
                        // CONTEXT_IGNORE_SECURITY allows the theme package's resources to be
                        // loaded; a package that is missing throws here, the Exception handler
                        // prints it, and the loop moves on to the next theme.
                        final Resources resources = wallpaperLocalView.context.createPackageContext(themeInfo.packageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
                        // The theme names its wallpaper indirectly: the string resource
                        // theme_wallpaper holds a drawable name, which is then looked up. An id of
                        // 0 at either step means the resource is absent, and the theme is skipped.
                        final int identifier = resources.getIdentifier("theme_wallpaper", "string", themeInfo.packageName);
                        if (identifier <= 0) {
                            continue;
                        }
                        final int identifier2 = resources.getIdentifier(resources.getString(identifier), "drawable", themeInfo.packageName);
                        if (identifier2 <= 0) {
                            continue;
                        }
                        input = resources.openRawResource(identifier2);
                        fileOutput = new FileOutputStream(new File(themeInfo.wallpaperPath));
                        bufferedOutput = new BufferedOutputStream(fileOutput);
                        // Copies one byte per read while 1024 or more bytes are reported
                        // available, then reads until end of stream. For a 3000-byte resource
                        // reporting all of it available, 1977 bytes go through the first path and
                        // the last 1023 through the inner loop, so the file receives every byte.
                        while (true) {
                            if (input.available() < 1024) {
                                int read;
                                while ((read = input.read()) != -1) {
                                    bufferedOutput.write(read);
                                }
                                break;
                            }
                            bufferedOutput.write(input.read());
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    catch (Throwable throwable) {
                        StreamUtils.closeInput(input);
                        StreamUtils.closeOutput(bufferedOutput);
                        StreamUtils.closeOutput(fileOutput);
                        throw throwable;
                    }
                    StreamUtils.closeInput(input);
                    StreamUtils.closeOutput(bufferedOutput);
                    StreamUtils.closeOutput(fileOutput);
                }
                return;
            }
            case 9: {
                final FingerSlideAnimView fingerSlideAnimView = (FingerSlideAnimView)target;
                // Each tick redraws and reposts itself 10 ms later while finger points remain;
                // once the list is empty, it stops the animation instead of reposting.
                fingerSlideAnimView.postInvalidate();
                if (fingerSlideAnimView.fingerPoints.size() > 0) {
                    fingerSlideAnimView.postDelayed(fingerSlideAnimView.drawRunnable, 10L);
                }
                else {
                    fingerSlideAnimView.stopAnimation();
                }
                return;
            }
            case 8: {
                ((SharedPreferences.Editor)target).commit();
                return;
            }
            case 7: {
                final WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity)target;
                try {
                    // Fetches the weather for the activity's city and parses it. When the settings
                    // hold a city name, that name and the city id replace the parsed ones. The
                    // result, which may be null, is then sent to the handler as message 105.
                    final WeatherData weatherData = WeatherParser.parseWeather(WidgetWeatherActivity.requestWeather(widgetWeatherActivity.city));
                    if (weatherData != null && !TextUtils.isEmpty(widgetWeatherActivity.weatherSettings.cityName)) {
                        final WeatherSettings settings = widgetWeatherActivity.weatherSettings;
                        weatherData.cityName = settings.cityName;
                        weatherData.cityId = settings.cityId;
                    }
                    final Message obtain = Message.obtain();
                    obtain.what = 105;
                    obtain.obj = weatherData;
                    widgetWeatherActivity.handler.sendMessage(obtain);
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                return;
            }
            case 6: {
                // Only a drawable that implements Animatable is stopped; any other kind of icon is
                // left as it is.
                final Drawable drawable = ((SVGImageView)((LiuDigtalClock7)target).weatherIconIv).getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable)drawable).stop();
                }
                return;
            }
            case 5: {
                final FloatingActionButton floatingActionButton = (FloatingActionButton)target;
                floatingActionButton.refreshState();
                final View tag = (View)floatingActionButton.getTag(R.id.fab_label);
                return;
            }
            case 4: {
                // Kind 4 reaches the store screen through a DelayedDialogTask. The load task is
                // cancelled, with interruption, only while it is running and not already
                // cancelled; pending or finished tasks are left alone.
                final wallpaper3dStoreMain store = (wallpaper3dStoreMain)((DelayedDialogTask)target).target;
                final AsyncTask loadTask = store.loadTask;
                if (loadTask != null && !loadTask.isCancelled() && store.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    store.loadTask.cancel(true);
                }
                final wallpaper3dStoreMain currentStore = (wallpaper3dStoreMain)((DelayedDialogTask)target).target;
                // The dialog is dismissed through the store's static helper only when the holder
                // exists, its dialog is non-null and it is showing; otherwise that step is
                // skipped.
                final DialogHolder holder = currentStore.dialogHolder;
                if (holder != null) {
                    final Dialog dialog = (AlertDialog)holder.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        wallpaper3dStoreMain.dismissDialog(currentStore);
                    }
                }
                // Builds a long toast from a string resource and shows it once the task and dialog
                // have been dealt with.
                final Toast makeText = Toast.makeText(currentStore, 2131952490, Toast.LENGTH_LONG);
                // toasts on API 24 and 25 need the extra handling
                if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
                    ToastHook.hookToast(makeText);
                }
                makeText.show();
                return;
            }
            case 3: {
                ((DeferredAction)target).perform();
                return;
            }
            case 2: {
                ((KidZoneService)((BackgroundTask)target).target).lockShown = false;
                return;
            }
            case 1: {
                final DelegateHolder delegateHolder = (DelegateHolder)target;
                final ArrayList folders = ((VideoSelectorActivity)delegateHolder.target).folders;
                if (folders != null && !folders.isEmpty()) {
                    final VideoSelectorActivity videoSelectorActivity = (VideoSelectorActivity)delegateHolder.target;
                    final ArrayList currentFolders = videoSelectorActivity.folders;
                    if (currentFolders != null && !currentFolders.isEmpty()) {
                        new LinearLayoutManager(videoSelectorActivity);
                        throw null;
                    }
                    final ImageFolder folder = (ImageFolder)videoSelectorActivity.folders.get(0);
                }
                return;
            }
            case 0: {
                // Posted by SelectorImageCallback.onListLoaded after it stores the folders. With
                // at least one folder, the activity is told that loading finished and the first
                // folder is displayed. A null or empty list leaves the screen unchanged.
                final SelectorImageCallback selectorImageCallback = (SelectorImageCallback)target;
                final ArrayList folders = selectorImageCallback.activity.folders;
                if (folders != null && !folders.isEmpty()) {
                    ImageSelectorActivity.onFoldersLoaded(selectorImageCallback.activity);
                    final ImageSelectorActivity imageSelectorActivity = selectorImageCallback.activity;
                    imageSelectorActivity.showFolder((ImageFolder)imageSelectorActivity.folders.get(0));
                }
            }
        }
    }
}
