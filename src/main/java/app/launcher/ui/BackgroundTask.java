/*
 * Runs one of several unrelated background jobs, chosen by the integer type, with target and
 * payload cast to whatever that job needs. Type 0 is a kid zone watchdog that reposts itself every
 * 100 ms. It blocks foreground apps outside an allow list and counts the session time down. Type 5
 * drains a task queue in batches, and type 3 loads gallery images for a callback. The remaining
 * types forward a billing or ad error, run a runnable and then signal back, apply a config, or
 * show a downloaded file on a recommendation screen. The kid zone job shares static state with
 * KidZoneActivity, KidZoneService and the time picker listener.
 */
package app.launcher.ui;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.y0_2;
import com.da.config.activity.AppRecommendActivity;
import com.da.config.view.MediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.gallery.imageselector.entry.Image;
import com.zalmerix.kidzone.KidZoneActivity;
import com.zalmerix.kidzone.KidZoneService;
import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.R;

import concurrent.TaskQueue;
import config.ConfigApplier;
import gallery.ImageResultCallback;
import app.listener.BackListener;
import app.ui.BackgroundRunnable;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import logging.LogUtils;
import tags.LogTag;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run. Each value fixes how target and payload are cast, so a mismatched
     * pair fails with ClassCastException.
     */
    public final int type;
    public final Object target;
    /**
     * Not final because type 5 replaces it with the next queued task before running that task or
     * handing this object back to the dispatcher.
     */
    public Object payload;

    public BackgroundTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    public BackgroundTask(Object payload, int type, Object target, boolean unusedFlag) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object target = this.target;
        int count = 0;
        switch (this.type) {
            case 0:
                // Once KidZoneService.running is false, this branch returns without reposting,
                // which ends the 100 ms polling loop.
                if (KidZoneService.running) {
                    // TimeSetListener sets this flag after a new limit is picked. The stored
                    // config_time, defaulting to toMillis(0, 30), then restarts both countdown
                    // copies on this tick.
                    if (KidZoneActivity.timeUpPending) {
                        int configTime = ((SharedPreferences) this.payload).getInt("config_time", common.AppUtils.toMillis(0, 30));
                        KidZoneService.timeLeft = configTime;
                        KidZoneActivity.remainingTime = configTime;
                    }
                    // Collapse the notification shade through the hidden status bar service
                    try {
                        // Reflection failures are only printed, and the lock check below still
                        // runs.
                        Object systemService = LauncherApplication.getContext().getSystemService("statusbar");
                        systemService.getClass().getMethod("collapsePanels", null).invoke(systemService, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    KidZoneService kidZoneService = (KidZoneService) target;
                    // The foreground package comes from the top running task, but a package
                    // reported through MultiActionReceiver's activity-change broadcast takes
                    // priority when it is non-empty.
                    String packageName = kidZoneService.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
                    if (!TextUtils.isEmpty(kidZoneService.topPackage)) {
                        packageName = kidZoneService.topPackage;
                    }
                    // The launcher's own package is always allowed. Any other package must match
                    // an entry in allowedPackages, or the device is locked.
                    if (!packageName.equals(kidZoneService.getPackageName())) {
                        Iterator<String> iterator = kidZoneService.allowedPackages.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                common.AppUtils.makeToast(LauncherApplication.getContext(), Toast.LENGTH_SHORT, "your phone was lock").show();
                                // Clearing the reported package makes the next tick fall back to
                                // the top running task.
                                kidZoneService.topPackage = "";
                                // lockShown stops the lock screen from being started again on
                                // every 100 ms tick while the blocked app stays on top.
                                if (!kidZoneService.lockShown) {
                                    KidZoneActivity.start(kidZoneService);
                                    kidZoneService.lockShown = true;
                                    kidZoneService.handler.postDelayed(new BackgroundRunnable(this, 2), 100L);
                                }
                                break;
                            } else if (iterator.next().equals(packageName)) {
                                break;
                            }
                        }
                    }
                    // Reposts before the timer work, so the loop keeps running every 100 ms
                    // whatever the branches below do.
                    kidZoneService.handler.postDelayed(this, 100L);
                    if (KidZoneActivity.timerRunning) {
                        int timeLeft = KidZoneService.timeLeft;
                        // At zero or below, the session ends. Only the launcher stays allowed, a
                        // times-up broadcast goes to the launcher package, the lock screen opens,
                        // and the countdown is refilled from config_time for the next session.
                        if (timeLeft <= 0) {
                            KidZoneActivity.timerRunning = false;
                            KidZoneActivity.timerPaused = false;
                            kidZoneService.allowedPackages.clear();
                            kidZoneService.allowedPackages.add(kidZoneService.getPackageName());
                            kidZoneService.sendBroadcast(new Intent("com.cool.kidszone.ACTION_TIMES_UP").setPackage("com.zalmerix.launcher"));
                            KidZoneActivity.start(LauncherApplication.getContext());
                            KidZoneService.timeLeft = ((SharedPreferences) this.payload).getInt("config_time", common.AppUtils.toMillis(0, 30));
                        } else {
                            // Subtracts 100 per tick to match the 100 ms repost delay. For
                            // example, 1000 left becomes 900 in both the service copy and the
                            // activity copy.
                            KidZoneService.timeLeft = timeLeft - 100;
                            KidZoneActivity.remainingTime = timeLeft - 100;
                        }
                    }
                    if (!KidZoneActivity.timerPaused) {
                        KidZoneActivity.timerPaused = true;
                    }
                    // The check is an exact equality, so the five-minutes toast shows only on a
                    // tick where the countdown lands exactly on that value.
                    if (KidZoneActivity.timerPaused && KidZoneService.timeLeft == common.AppUtils.toMillis(0, 5)) {
                        common.AppUtils.makeToastRes(LauncherApplication.getContext(), R.string.kidzone_five_minutes_left, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Payload is the billing client and target is the listener. The result held in
                // y0_2.n is passed to B and then to the listener with no details list.
                BillingClientImpl billingClient = (BillingClientImpl) this.payload;
                BillingResult result = y0_2.n;
                billingClient.B(24, 8, result);
                ((SkuDetailsResponseListener) target).onSkuDetailsResponse(result, null);
                return;
            case 2:
                ((AdListener) this.payload).onError((Ad) target, new AdError(-1, "Can't load Audience Network Dex. Please, check that audience_network.dex is inside of assets folder."));
                return;
            case 3:
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Context context = (Context) this.payload;
                // Rows are sorted by date_added ascending and reversed after reading, so the
                // callback receives the newest images first.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data", "_display_name", "date_added", "_id"}, null, null, "date_added");
                ArrayList images = new ArrayList();
                // A null cursor skips reading. The callback still runs, with an empty list passed
                // through filterImages.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // A row that fails to read is printed and skipped, and the remaining rows
                        // are still collected.
                        try {
                            images.add(new Image(cursor.getString(cursor.getColumnIndex("_data")), cursor.getLong(cursor.getColumnIndex("date_added")), cursor.getString(cursor.getColumnIndex("_display_name")), 1L, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndex("_id")))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    cursor.close();
                }
                Collections.reverse(images);
                ((ImageResultCallback) target).onImagesLoaded(common.AppUtils.filterImages(context, images, false));
                return;
            case 4:
                ((Runnable) this.payload).run();
                BackListener backListener = (BackListener) target;
                if (backListener != null) {
                    backListener.back("");
                    return;
                }
                return;
            case 5:
                // Run queued tasks; after every 16 give the worker back to the dispatcher if it asks for it
                TaskQueue taskQueue;
                // Trace: after the 16th task runs, the 17th is stored in payload and count reaches
                // 16. From then on, each pass asks isDispatchNeeded, and a true answer exits with
                // the pending task still in payload, so dispatch resumes it later. A null next
                // task ends the run with nothing pending.
                do {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable throwable) {
                        // A failing task is logged, and the loop goes on to the next one instead
                        // of stopping the queue.
                        LogUtils.logError(LogTag.DEFAULT, throwable);
                    }
                    taskQueue = (TaskQueue) target;
                    Runnable next = taskQueue.nextTask();
                    if (next == null) {
                        return;
                    }
                    this.payload = next;
                } while (++count < 16 || !taskQueue.dispatcher.isDispatchNeeded(taskQueue));
                taskQueue.dispatcher.dispatch(taskQueue, this);
                return;
            case 6:
                // Any exception from apply is swallowed without logging.
                try {
                    ((ConfigApplier) this.payload).apply((Context) target);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                TaggedPair recommendTask = (TaggedPair) target;
                // Does nothing once the recommendation screen is finishing, or when the file is
                // null or missing.
                if (((AppRecommendActivity) recommendTask.second).isFinishing()) {
                    return;
                }
                File file = (File) this.payload;
                if (file == null || !file.exists()) {
                    return;
                }
                String name = file.getName();
                AppRecommendActivity appRecommendActivity = (AppRecommendActivity) recommendTask.second;
                // The file name ending decides how it is shown: .png as a still image, .gif as an
                // animation, and anything else is played as video in the media view's VideoView.
                if (name.endsWith(".png")) {
                    appRecommendActivity.mediaView.showImage(file);
                    return;
                } else if (name.endsWith(".gif")) {
                    appRecommendActivity.mediaView.showGif(file);
                    return;
                } else {
                    MediaView mediaView = appRecommendActivity.mediaView;
                    if (file.exists()) {
                        mediaView.videoView.setVideoPath(file.getAbsolutePath());
                        mediaView.videoView.setVisibility(View.VISIBLE);
                        mediaView.videoView.start();
                        return;
                    }
                    return;
                }
        }
    }
}
