/*
 * Runs a dialog button or list choice as one action, picked by the constructor's type, and casts
 * the stored target to the class that action needs. Types 0 and 1 close an activity. Types 2 and 3
 * turn the chosen list index into a mode and start a background task on the thread pool. Any other
 * type opens a settings screen for the main activity's package.
 */
package app.click;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.diywallpaper.DiyWallpaperEdit;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.weather.widget.OwnerRef;

import wallpaperset.WallpaperSetTask;
import rounded.corners.roundcorner.MainActivity;

import cropper.ResolutionTask;
import views.ActivityHolder;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog action onClick performs on target.
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent;
        int action = this.type;
        Object target = this.target;
        int mode = 1;
        switch (action) {
            case 0:
                ((DiyWallpaperEdit) target).finish();
                return;
            case 1:
                // The dialog is cancelled before the image selector finishes.
                dialogInterface.cancel();
                ((ImageSelectorActivity) target).finish();
                return;
            // Both list cases map which 0 to mode 1, 1 to mode 2, and any other value to mode 3,
            // including the negative button codes.
            case 2:
                if (which == 0) {
                    mode = 1;
                } else if (which == 1) {
                    mode = 2;
                } else {
                    mode = 3;
                }
                // Here the target is an OwnerRef, and its owner is passed twice to ResolutionTask
                // as the cropper activity.
                WallpaperCropperActivity wallpapercrop = (WallpaperCropperActivity) ((OwnerRef) target).owner;
                new ResolutionTask(wallpapercrop, wallpapercrop, mode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            case 3:
                if (which == 0) {
                    mode = 1;
                } else if (which == 1) {
                    mode = 2;
                } else {
                    mode = 3;
                }
                WallpaperSetActivity wallpaperSetActivity = (WallpaperSetActivity) target;
                new WallpaperSetTask(wallpaperSetActivity, wallpaperSetActivity, mode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            default:
                // On devices whose brand matches the checked string, the app details page is
                // opened by an explicit component. Elsewhere the overlay permission screen is
                // opened by action. Both intents carry the main activity's package URI.
                if (Build.BRAND.equalsIgnoreCase("meizu")) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetailsTop"));
                    intent.setData(Uri.parse("package:" + ((MainActivity) ((ActivityHolder) target).activity).getPackageName()));
                } else {
                    intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ((MainActivity) ((ActivityHolder) target).activity).getPackageName()));
                }
                // A missing settings screen is only logged, and the dialog is dismissed either
                // way.
                try {
                    ((MainActivity) ((ActivityHolder) target).activity).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
