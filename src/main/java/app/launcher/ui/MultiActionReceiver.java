/*
 * A single BroadcastReceiver class serves many screens. type picks the branch, and target is cast
 * to the screen or service that registered it. Most branches filter on the intent action and then
 * refresh that owner's state or list: kid zone foreground tracking and timer start, digital clock
 * colours, video wallpaper apply, photo frame reload, feedback merge, theme and wallpaper lists,
 * the theme-applied notice and a round-corner switch. The kid zone branch writes
 * KidZoneService.topPackage and KidZoneActivity.timerRunning, which the polling task in
 * BackgroundTask reads.
 */
package app.launcher.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.zalmerix.kidzone.KidZoneActivity;
import com.zalmerix.kidzone.KidZoneService;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.PhotoFrameState;
import com.zalmerix.launcher.R;

import feedback.FeedbackEntry;
import rahmen.RahmenView;
import app.ui.DelayedDialogTask;

import java.util.ArrayList;
import java.util.Iterator;

public final class MultiActionReceiver extends BroadcastReceiver {
    public final int type;
    public final Object target;

    public MultiActionReceiver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Object target = this.target;
        switch (this.type) {
            case 0:
                // Every action other than the activity-change one starts the kid zone timer, so
                // which actions arrive here depends on the filter used at registration.
                if (!TextUtils.equals("com.zalmerix.launcher.ACTION_RECEIVE_ACTIVITY_CHANGE", intent.getAction())) {
                    KidZoneActivity.timerRunning = true;
                    return;
                }
                BaseBundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }
                // Only the package name is kept.
                ComponentName componentName = (ComponentName) extras.get("extra_component_name");
                // A missing component leaves the previous topPackage in place. BackgroundTask
                // prefers that value over the top running task whenever it is non-empty.
                if (componentName != null) {
                    String packageName = componentName.getPackageName();
                    KidZoneService kidZoneService = (KidZoneService) target;
                    kidZoneService.topPackage = packageName;
                }
                return;
            case 1:
                String color = intent.getStringExtra("extra_color");
                boolean isAuto = TextUtils.equals("Auto", color);
                boolean isDark = TextUtils.equals("Dark", color);
                boolean isLight = TextUtils.equals("Light", color);
                LiuDigtalClock clock = (LiuDigtalClock) target;
                // Only the three known values change the flags, leaving exactly one of them true.
                // Any other value keeps the old flags but still refreshes the clock.
                if (isAuto || isDark || isLight) {
                    LiuDigtalClock.setAutoColor(clock, isAuto);
                    LiuDigtalClock.setDarkColor(clock, isDark);
                    LiuDigtalClock.setLightColor(clock, isLight);
                }
                clock.onWallpaperChange();
                return;
            case 2:
                String serviceName = VideoWallpaperService.class.getName();
                VideoPreviewActivity videoPreviewActivity = (VideoPreviewActivity) target;
                // If the wallpaper service is already running, the preview resumes and the apply
                // button is restored. Otherwise the chosen path and setting are saved, the apply
                // callback runs and the preview closes.
                if (uiutil.VideoWallpaperUtils.isServiceRunning(videoPreviewActivity, serviceName)) {
                    String videoPath = videoPreviewActivity.videoPath;
                    if (videoPath != null) {
                        videoPreviewActivity.playVideo(videoPath);
                    }
                    videoPreviewActivity.videoView.setVisibility(View.VISIBLE);
                    videoPreviewActivity.loadingView.setVisibility(View.INVISIBLE);
                    videoPreviewActivity.applyButton.setClickable(true);
                    String label = videoPreviewActivity.getResources().getString(R.string.video_wallpaper_apply);
                    DownloadProgressButton applyButton = videoPreviewActivity.applyButton;
                    applyButton.currentText = label;
                    // invalidate redraws the button with its new text.
                    applyButton.invalidate();
                    if (videoPreviewActivity.videoView.isPlaying()) {
                        videoPreviewActivity.wasPlaying = true;
                        return;
                    }
                    return;
                }
                uiutil.VideoWallpaperUtils.saveVideoPath(videoPreviewActivity.appContext, videoPreviewActivity.videoPath);
                uiutil.VideoWallpaperUtils.saveVideoSetting(videoPreviewActivity.appContext, videoPreviewActivity.videoSetting);
                videoPreviewActivity.applyCallback.onApply(videoPreviewActivity.appContext);
                videoPreviewActivity.finish();
                return;
            case 3:
                // A null intent or any other action is ignored.
                if (intent == null || !TextUtils.equals(intent.getAction(), "com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT")) {
                    return;
                }
                RahmenView rahmenView = (RahmenView) target;
                // Reloads the stored frame for this view's widget id. With no stored frame, the
                // view stays as it is.
                PhotoFrameState frameState = rahmenView.frameStore.getFrame(rahmenView.widgetId);
                if (frameState != null) {
                    rahmenView.applyFrame(frameState);
                    return;
                }
                return;
            case 4:
                if (TextUtils.equals(intent.getAction(), GetFeedBackService.ACTION_FEEDBACK)) {
                    String feedbackJson = intent.getStringExtra("data");
                    // Empty data returns here without refreshing the list.
                    if (TextUtils.isEmpty(feedbackJson)) {
                        return;
                    }
                    MainActivity mainActivity = (MainActivity) target;
                    // New entries are prepended, and then the newest time across the whole list is
                    // saved. For example, times 120, 300 and 250 save 300.
                    mainActivity.feedbackList.addAll(0, data.DataReader.parseFeedback(feedbackJson));
                    if (!mainActivity.feedbackList.isEmpty()) {
                        // Because the scan starts at 0, a list whose times are all 0 or less saves
                        // 0.
                        long latest = 0;
                        Iterator<FeedbackEntry> iterator = mainActivity.feedbackList.iterator();
                        while (iterator.hasNext()) {
                            FeedbackEntry entry = iterator.next();
                            long time = entry.time;
                            if (latest < time) {
                                latest = time;
                            }
                        }
                        mainActivity.editor.putLong("time", latest).commit();
                    }
                    mainActivity.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 5:
                String action = intent.getAction();
                // Both handled actions run the same reload, list refresh and adapter update. Any
                // other action is ignored.
                if (TextUtils.equals(action, ".action_theme_download_label")) {
                    ((NewThemeTabActivity) target).loadThemes();
                    NewThemeTabActivity downloadActivity = (NewThemeTabActivity) target;
                    downloadActivity.refreshList();
                    BaseAdapter downloadAdapter = downloadActivity.themeAdapter;
                    if (downloadAdapter == null) {
                        return;
                    }
                    downloadAdapter.notifyDataSetChanged();
                    return;
                } else if (!TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme")) {
                    return;
                } else {
                    ((NewThemeTabActivity) target).loadThemes();
                    NewThemeTabActivity uninstallActivity = (NewThemeTabActivity) target;
                    uninstallActivity.refreshList();
                    BaseAdapter uninstallAdapter = uninstallActivity.themeAdapter;
                    if (uninstallAdapter == null) {
                        return;
                    }
                    uninstallAdapter.notifyDataSetChanged();
                    return;
                }
            case 6:
                String targetPackage = intent.getPackage();
                ThemeApplyActivity themeApplyActivity = (ThemeApplyActivity) target;
                // Only an intent aimed at this app's own package counts. The toast appears only
                // while an apply dialog is open, and once per dialog because the field is then
                // cleared.
                if (TextUtils.equals(targetPackage, themeApplyActivity.getPackageName())) {
                    Dialog dialog = themeApplyActivity.applyDialog;
                    if (dialog != null) {
                        try {
                            // A dismiss failure is printed, and the field is still cleared.
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        themeApplyActivity.applyDialog = null;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                common.AppUtils.makeToast(themeApplyActivity, Toast.LENGTH_SHORT, "Theme applied, go back to desktop to use").show();
                return;
            case 7:
                String changeAction = intent.getAction();
                if (TextUtils.equals(changeAction, "com.welrovan.themeaction_uninstalled_theme") || TextUtils.equals(changeAction, "com.welrovan.themeaction_installed_theme")) {
                    WallpaperEachCategoryActivity categoryActivity = (WallpaperEachCategoryActivity) target;
                    // A loading dialog starts only when nothing has loaded and no dialog is held.
                    // With no network, a toast is shown instead.
                    if (categoryActivity.progressDialog == null && categoryActivity.categoryData == null && categoryActivity.wallpapers.size() == 0) {
                        if (!common.AppUtils.isNetworkAvailable()) {
                            common.AppUtils.makeToast(categoryActivity, Toast.LENGTH_SHORT, "Network is not available, please check").show();
                        } else {
                            ProgressDialog progressDialog = new ProgressDialog(categoryActivity);
                            categoryActivity.progressDialog = progressDialog;
                            progressDialog.setMessage("Loading...");
                            categoryActivity.progressDialog.show();
                            // DelayedDialogTask is posted to run 10000 ms later.
                            categoryActivity.handler.postDelayed(new DelayedDialogTask(categoryActivity, 15), 10000L);
                        }
                    }
                    // The list refreshes on every theme install or uninstall, whether or not
                    // loading was started above.
                    categoryActivity.updateWallpapers();
                    BaseAdapter wallpaperAdapter = categoryActivity.adapter;
                    if (wallpaperAdapter != null) {
                        wallpaperAdapter.notifyDataSetChanged();
                    }
                    Dialog shownDialog = categoryActivity.progressDialog;
                    // The loading dialog is dismissed only once categoryData has arrived. The
                    // field keeps the dismissed dialog afterwards.
                    if (shownDialog != null && shownDialog.isShowing() && categoryActivity.categoryData != null) {
                        Dialog openDialog = categoryActivity.progressDialog;
                        if (openDialog != null) {
                            openDialog.dismiss();
                        }
                    }
                    return;
                }
                return;
            case 8:
                ArrayList localWallpapers = data.DataReader.getLocalWallpapers();
                WallpaperLocalView wallpaperLocalView = (WallpaperLocalView) target;
                wallpaperLocalView.wallpapers = localWallpapers;
                wallpaperLocalView.adapter.notifyDataSetChanged();
                // The receiver unregisters itself and clears the field after its first broadcast,
                // so it reloads the wallpapers only once per registration.
                wallpaperLocalView.context.unregisterReceiver(wallpaperLocalView.receiver);
                wallpaperLocalView.receiver = null;
                return;
            default:
                // The action must be this app's package name followed by .action_enable_corner,
                // and a null action is ignored. The switch then mirrors pref_enable_corner from
                // the default preferences, which is false when unset.
                if (intent.getAction() == null || !intent.getAction().equals(((rounded.corners.roundcorner.MainActivity) target).getPackageName() + ".action_enable_corner")) {
                    return;
                }
                ((rounded.corners.roundcorner.MainActivity) target).enableSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_corner", false));
                return;
        }
    }
}
