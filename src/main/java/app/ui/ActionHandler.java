/*
 * Routes messages sent from background work back to one screen or view. The mode fixed at
 * construction decides how target and message.what are read. Each mode expects one target type: 0
 * the image selector, 1 the video selector, 2 the 3D wallpaper preview, 3 the 3D wallpaper store,
 * 4 an annular view, 5 a weakly held GIF drawable, 6 the theme tab activity, and any other mode
 * the wallpaper cropper. A handler whose mode does not match its target fails with
 * ClassCastException on its first message. Senders may be on any thread, but every UI change
 * happens here on the handler's looper.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.click.DialogHolder;

import com.example.application.usetime.View.AnnularView;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.test3dwallpaper.store.Wallpaper3dPreview;
import com.test3dwallpaper.store.wallpaper3dStoreMain;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import appkit.AppUtils;
import common.AnalyticsUtils;
import helper.BitmapUtils;
import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public final class ActionHandler extends Handler {
    /**
     * Selects the branch of handleMessage and never changes after construction.
     */
    public final int mode;
    /**
     * The object the branch acts on. It is held strongly for every mode except 5, where it is a
     * WeakReference to the drawable.
     */
    public final Object target;

    /**
     * Uses the Handler constructor without a looper, so messages run on the looper of the thread
     * that creates it. Build it on the main thread when the target is a UI object.
     */
    public ActionHandler(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    /**
     * Binds to the main looper whatever thread builds it. The drawable is held only weakly, so
     * pending messages do not keep it reachable.
     */
    public ActionHandler(GifDrawable gifDrawable) {
        super(Looper.getMainLooper());
        mode = 5;
        this.target = new WeakReference<>(gifDrawable);
    }

    public final void handleMessage(Message message) {
        Object obj = this.target;
        switch (mode) {
            case 0:
                super.handleMessage(message);
                int i = message.what;
                ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity) obj;
                // what 0 resets the counter to 0 of maxCount, but only when the selection list
                // exists and is empty. A null list leaves the text as it is.
                if (i == 0) {
                    ArrayList arrayList = imageSelectorActivity.selectedImages;
                    if (arrayList != null && arrayList.size() == 0) {
                        imageSelectorActivity.selectedCountView.setText(imageSelectorActivity.getResources().getString(2131952183, new Object[]{Integer.valueOf(0), Integer.valueOf(imageSelectorActivity.maxCount)}));
                    }
                } else if (i == 1) {
                    // Scrolls to the last picked item. Math.max keeps the position at 0 when the
                    // adapter is empty: 3 items give position 2, and 0 items give 0.
                    imageSelectorActivity.pickedRecyclerView.scrollToPosition(Math.max(0, imageSelectorActivity.pickedAdapter.getItemCount() - 1));
                }
                return;
            case 1:
                super.handleMessage(message);
                VideoSelectorActivity videoSelectorActivity = (VideoSelectorActivity) obj;
                int i2 = message.what;
                // Handles the same two messages as mode 0, for the video selection list and its
                // own counter string.
                if (i2 == 0) {
                    ArrayList arrayList2 = videoSelectorActivity.selectedVideos;
                    if (arrayList2 != null && arrayList2.size() == 0) {
                        videoSelectorActivity.selectedCountView.setText(videoSelectorActivity.getResources().getString(2131952184, new Object[]{Integer.valueOf(0), Integer.valueOf(videoSelectorActivity.maxCount)}));
                    }
                } else if (i2 == 1) {
                    ArrayList arrayList3 = VideoSelectorActivity.videoList;
                    videoSelectorActivity.pickedRecyclerView.scrollToPosition(Math.max(0, videoSelectorActivity.pickedAdapter.getItemCount() - 1));
                }
                return;
            case 2:
                Wallpaper3dPreview wallpaper3dPreview = (Wallpaper3dPreview) obj;
                int i3 = message.what;
                // what 3 means the wallpaper data is ready. The branch shows the preview, reveals
                // the apply button and queues a DeferredAction for half a second later.
                if (i3 == 3) {
                    wallpaper3dPreview.picPreviewUrl = wallpaper3dPreview.wallpaper.previewUrl;
                    BitmapUtils.loadImage(wallpaper3dPreview.picPreviewUrl, wallpaper3dPreview.previewImage, "picPreURL");
                    wallpaper3dPreview.applyButton.setVisibility(0);
                    wallpaper3dPreview.contentView.postDelayed(new DeferredAction(this, 2), 500);
                    DialogHolder dialogHolder = wallpaper3dPreview.loadingDialog;
                    if (dialogHolder != null) {
                        // The dialog's context must be a ContextWrapper, because its base context
                        // is what tells whether the activity is finishing.
                        Context baseContext = ((ContextWrapper) dialogHolder.context).getBaseContext();
                        // the dialog is only dismissed while its activity is still alive
                        if (!(baseContext instanceof Activity) || !((Activity) baseContext).isFinishing()) {
                            // A dismiss that throws is ignored, so the field below is still
                            // cleared.
                            try {
                                ((AlertDialog) wallpaper3dPreview.loadingDialog.dialog).dismiss();
                            } catch (Exception unused) {
                            }
                        }
                        // Cleared on every pass through here, so a later what 3 skips the dismiss.
                        wallpaper3dPreview.loadingDialog = null;
                    }
                } else if (i3 == 4) {
                    // what 4 reports a network failure as a toast and leaves the loading dialog in
                    // place.
                    AnalyticsUtils.createToast(wallpaper3dPreview, 1, "Network error, please try again later").show();
                }
                return;
            case 3:
                int i4 = message.what;
                wallpaper3dStoreMain wallpaper3dstoremain = (wallpaper3dStoreMain) obj;
                switch (i4) {
                    case 1:
                        // arg1 carries the version of the loaded data. The pending timeout is
                        // cancelled right away so it cannot fire after a success.
                        wallpaper3dstoremain.version = message.arg1;
                        wallpaper3dstoremain.timeoutHandler.removeCallbacksAndMessages(null);
                        // The stored version is -1 when none was saved. It is rewritten only when
                        // it differs, so a repeat load of the same version writes nothing.
                        if (wallpaper3dstoremain.version != wallpaper3dstoremain.prefs.getInt("WALLPAPER_VERSION", -1)) {
                            wallpaper3dstoremain.prefs.edit().putInt("WALLPAPER_VERSION", wallpaper3dstoremain.version).apply();
                        }
                        wallpaper3dStoreMain.onDataLoaded(wallpaper3dstoremain);
                        List list = wallpaper3dstoremain.wallpapers;
                        // An existing list is refilled in place, so anything holding that list
                        // object sees the new items. With no list yet, the data source's own list
                        // is adopted and shared.
                        if (list != null) {
                            list.clear();
                            wallpaper3dstoremain.wallpapers.addAll(wallpaper3dstoremain.dataSource.items);
                        } else {
                            wallpaper3dstoremain.wallpapers = wallpaper3dstoremain.dataSource.items;
                        }
                        wallpaper3dstoremain.refreshList();
                        return;
                    case 2:
                        // what 2 is a load failure: it cancels the timeout and shows a long toast.
                        wallpaper3dstoremain.timeoutHandler.removeCallbacksAndMessages(null);
                        Toast toast = Toast.makeText(wallpaper3dstoremain, 2131952490, 1);
                        int i5 = Build.VERSION.SDK_INT;
                        if (i5 == 24 || i5 == 25) {
                            AnalyticsUtils.patchToast(toast);
                        }
                        toast.show();
                        return;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // what 3 to 6 only cancel the timeout; any other what is ignored.
                        wallpaper3dstoremain.timeoutHandler.removeCallbacksAndMessages(null);
                        return;
                    default:
                        return;
                }
            case 4:
                super.handleMessage(message);
                // what 16 redraws the annular view; other values do nothing.
                if (message.what == 16) {
                    ((AnnularView) this.target).invalidate();
                    return;
                }
                return;
            case 5:
                GifDrawable gifDrawable = (GifDrawable) ((WeakReference) obj).get();
                // Once the drawable has been collected the reference is empty and the message is
                // dropped.
                if (gifDrawable != null) {
                    // what -1 asks for a redraw of the current frame.
                    if (message.what == -1) {
                        gifDrawable.invalidateSelf();
                        return;
                    }
                    // Any other what is the number of a finished loop, handed to each animation listener.
                    Iterator it = gifDrawable.h.iterator();
                    while (it.hasNext()) {
                        ((AnimationListener) it.next()).onAnimationCompleted(message.what);
                    }
                    return;
                }
                return;
            case 6:
                if (message.what == 1) {
                    NewThemeTabActivity newThemeTabActivity = (NewThemeTabActivity) obj;
                    // The alpha arrives in message.obj as a Float and is applied to the parent
                    // activity's window, so the theme tab activity must be embedded in a parent.
                    // setAttributes is what makes the changed alpha take effect.
                    WindowManager.LayoutParams attributes = newThemeTabActivity.getParent().getWindow().getAttributes();
                    attributes.alpha = ((Float) message.obj).floatValue();
                    newThemeTabActivity.getParent().getWindow().addFlags(2);
                    newThemeTabActivity.getParent().getWindow().setAttributes(attributes);
                    return;
                }
                return;
            default:
                WallpaperCropperActivity wallpaperCropperActivity = (WallpaperCropperActivity) obj;
                int i6 = message.what;
                // what 1001 hides the cropper's progress bar and shows a toast, and what 1002
                // shows a different toast. The two checks are separate ifs, but one what value
                // cannot match both.
                if (i6 == 1001) {
                    ((ProgressBar) wallpaperCropperActivity.findViewById(2131362817)).setVisibility(4);
                    AppUtils.makeToast(wallpaperCropperActivity.getApplicationContext(), 2131951976, 0).show();
                }
                if (message.what == 1002) {
                    AppUtils.makeToast(wallpaperCropperActivity.getApplicationContext(), 2131952859, 1).show();
                }
                super.handleMessage(message);
                return;
        }
    }
}
