/*
 * Dispatches a click to one of many unrelated handlers, chosen by an integer action code, each of
 * which casts the stored target object to the type that branch expects. Whoever builds the
 * listener must pair the code with a target of the matching type, or the click fails with a
 * ClassCastException. The branches dismiss a dialog, open a floating action menu with staggered
 * item reveals, apply or download a video wallpaper, compose cropped photo-frame images into files
 * plus broadcasts or activity results, open colour pickers, finish activities, start a theme
 * download, open a store page for a recommended app, and show a sort dialog. Codes 0 to 10 have
 * their own branches, and every other code falls through to the sort dialog.
 */
package app.click;

import android.widget.Toast;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import app.analytics.Analytics;
import app.anim.MenuAnimator;
import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorSelectionForwarder;
import app.colorpicker.ColorSwatchDrawable;
import app.common.AppUtils;
import app.delegate.DelegateHolder;
import app.dialog.ColorPickerConfirmListener;
import app.effect.ColorAdapter;
import common.ToastUtils;
import utils.IntentLauncher;
import app.launcher.ui.DialogClickListener;
import app.menu.MenuAnimConfig;
import model.ThemeInfo;
import app.task.ThumbnailSaveTask;
import app.task.VideoDownloadTask;
import app.theme.ThemeStoreFragment;
import app.ui.BackgroundRunnable;
import app.util.CommonUtils;

import com.da.config.activity.AppRecommendActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerView;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.liblauncher.colorpicker.ColorPickerLayout;
import com.liblauncher.photoframe.CropPhotoActivity;
import com.liblauncher.photoframe.NewCropPhotoActivity;
import com.liblauncher.photoframe.util.MySurfaceView;
import com.material.widget.FloatingActionMenu;
import com.zalmerix.launcher.ChoseAppsActivity;
import com.zalmerix.launcher.R;
import com.weather.widget.PhotoFrameState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A fixed pairing of target object and action code, both final, so one instance always performs
 * the same branch on the same object; getTarget exposes that object through TargetRef.
 */
public final class ActionClickListener implements View.OnClickListener, TargetRef {
    /**
     * Selects the switch branch in onClick; 0 through 10 are handled explicitly and any other
     * value runs the default sort-dialog branch.
     */
    public final int action;
    /**
     * Cast per action: 0 AlertDialog, 1 FloatingActionMenu, 2 VideoPreviewActivity, 3
     * CropPhotoActivity, 4 NewCropPhotoActivity, 5 ColorAdapter, 6 ChoseAppsActivity, 7
     * IconShapeSettingActivity, 8 ThemeDownloadActivity, 9 AppRecommendActivity, 10
     * ColorPickerPalette, otherwise ThemeStoreFragment.
     */
    public final Object target;

    /**
     * Arguments come as target first, then action code, the reverse of the field order.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public Object getTarget() {
        return target;
    }

    /**
     * The clicked view is read only by actions 3 and 4, which branch on its id; every other action
     * ignores it.
     */
    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.action) {
            // Action 0 only dismisses the dialog; no result or callback is produced.
            case 0:
                ((AlertDialog) obj).dismiss();
                return;

            // Action 1 toggles the menu: an open menu is closed and nothing else runs, a closed
            // one is opened and animated.
            case 1: {
                FloatingActionMenu floatingActionMenu = (FloatingActionMenu) obj;
                if (floatingActionMenu.opened) {
                    floatingActionMenu.close();
                    return;
                }
                if (!floatingActionMenu.opened) {
                    // The flag is set before animating, so a second click arriving mid-animation
                    // takes the close path above.
                    floatingActionMenu.opened = true;

                    // The animator lives behind menuAnimator.delegate as a DelegateHolder whose
                    // target is a ValueAnimator; it is cancelled first so a running animation
                    // stops, then reset from startValue to endValue with the menu's duration and
                    // interpolator, then started.
                    MenuAnimConfig menuAnimConfig = floatingActionMenu.animConfig;
                    MenuAnimator menuAnimator = menuAnimConfig.animator;
                    ((ValueAnimator) ((DelegateHolder) menuAnimator.delegate).target).cancel();
                    ((ValueAnimator) ((DelegateHolder) menuAnimator.delegate).target).setFloatValues(menuAnimConfig.startValue, menuAnimConfig.endValue);
                    ((ValueAnimator) ((DelegateHolder) menuAnimator.delegate).target).setDuration(floatingActionMenu.animationDuration);
                    ((ValueAnimator) ((DelegateHolder) menuAnimator.delegate).target).setInterpolator(menuAnimConfig.interpolator);
                    ((ValueAnimator) ((DelegateHolder) menuAnimator.delegate).target).start();

                    // Reveal the menu items one after another, skipping the menu button itself
                    int delayIndex = 0;
                    // Children are visited from index buttonCount - 1 down to 0, so the highest
                    // index is revealed first; delayIndex counts only non-button children, so with
                    // animationDelay 50 and three items the delays are 0, 50 and 100 wherever the
                    // menu button sits.
                    for (int i = floatingActionMenu.buttonCount - 1; i >= 0; i--) {
                        View child = floatingActionMenu.getChildAt(i);
                        if (child != floatingActionMenu.menuButton) {
                            // Each item gets its own BackgroundRunnable with code 5 posted on the
                            // menu's handler after its staggered delay.
                            floatingActionMenu.handler.postDelayed(new BackgroundRunnable(child, 5), (floatingActionMenu.animationDelay * delayIndex));
                            delayIndex++;
                        }
                    }

                    // Focus is requested right after scheduling, without waiting for the delayed
                    // reveals.
                    floatingActionMenu.requestFocus();
                    return;
                }
                return;
            }
            case 2: {
                // Action 2 branches on playback: a playing video is applied as wallpaper right
                // away, otherwise the apply button starts a download task instead.
                VideoPreviewActivity videoPreviewActivity = (VideoPreviewActivity) obj;
                if (videoPreviewActivity.videoView.isPlaying()) {
                    // WallpaperManager returns null here when no live wallpaper is set, so the
                    // package comparison is true only when this app's own live wallpaper is the
                    // current one.
                    WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(videoPreviewActivity.getApplicationContext()).getWallpaperInfo();
                    VideoPreviewActivity toastContext;
                    int messageRes;
                    if (wallpaperInfo != null && wallpaperInfo.getPackageName().equals(videoPreviewActivity.getPackageName())) {
                        // Our live wallpaper is already active: just tell it to switch the video
                        Intent intent = new Intent("change_video");
                        // Restricting the broadcast to this package means only this app's
                        // receivers get the change_video action.
                        intent.setPackage(videoPreviewActivity.getPackageName());
                        videoPreviewActivity.sendBroadcast(intent);
                        // Both branches store the video path and name through CommonUtils against
                        // hostActivity; the branches differ only in how the wallpaper is told to
                        // use them.
                        CommonUtils.saveVideoWallpaperPath(videoPreviewActivity.hostActivity, videoPreviewActivity.videoPath);
                        CommonUtils.saveVideoWallpaperName(videoPreviewActivity.hostActivity, videoPreviewActivity.videoName);
                        // The thumbnail is refreshed only when a thumbnail URL exists; with a null
                        // URL the old thumbnail file is left as it is.
                        String thumbUrl = videoPreviewActivity.thumbUrl;
                        if (thumbUrl != null) {
                            String videoName = videoPreviewActivity.videoName;
                            // Builds storageRoot +
                            // "/.ThemePlay/wallpaper/thumb/type_video_wallpaper" + videoName +
                            // ".png"; the prefix and name are joined with no separator, so
                            // videoName "sea" gives ".../thumb/type_video_wallpapersea.png".
                            StringBuilder stringBuilder1 = new StringBuilder();
                            stringBuilder1.append(KKStoreTabHostActivity.storageRoot);
                            stringBuilder1.append(File.separator);
                            stringBuilder1.append(".ThemePlay/wallpaper/thumb");
                            stringBuilder1.append(File.separator);
                            stringBuilder1.append("type_video_wallpaper");
                            stringBuilder1.append(videoName);
                            stringBuilder1.append(".png");
                            File thumbFile = new File(stringBuilder1.toString());
                            // Deleting the old file first leaves the task to write a fresh one;
                            // thumbDir and thumbName below describe exactly this same file.
                            if (thumbFile.exists()) {
                                thumbFile.delete();
                            }
                            // The directory and file name are built separately because
                            // ThumbnailSaveTask takes them as two arguments besides the URL.
                            StringBuilder stringBuilder2 = new StringBuilder();
                            stringBuilder2.append(KKStoreTabHostActivity.storageRoot);
                            stringBuilder2.append(File.separator);
                            stringBuilder2.append(".ThemePlay/wallpaper/thumb");
                            String thumbDir = stringBuilder2.toString();
                            StringBuilder stringBuilder3 = new StringBuilder();
                            stringBuilder3.append("type_video_wallpaper");
                            stringBuilder3.append(videoName);
                            stringBuilder3.append(".png");
                            String thumbName = stringBuilder3.toString();
                            // Any exception from creating or launching the task is swallowed, so
                            // the toast and finish below still happen.
                            try {
                                (new ThumbnailSaveTask(thumbUrl, thumbDir, thumbName)).execute(new Void[0]);
                            } catch (Exception e) {
                            }
                        }
                        // The toast uses hostActivity as its context; the message resource id is
                        // the only thing the two branches choose differently for it.
                        toastContext = videoPreviewActivity.hostActivity;
                        messageRes = 2131952841;
                    } else {
                        CommonUtils.saveVideoWallpaperPath(videoPreviewActivity.hostActivity, videoPreviewActivity.videoPath);
                        CommonUtils.saveVideoWallpaperName(videoPreviewActivity.hostActivity, videoPreviewActivity.videoName);
                        // When another wallpaper is active, applying is delegated to applyCallback
                        // with hostActivity, after the path and name have been saved.
                        videoPreviewActivity.applyCallback.onApply(videoPreviewActivity.hostActivity);
                        toastContext = videoPreviewActivity.hostActivity;
                        messageRes = 2131952002;
                    }
                    // Both apply branches end with a long toast and finish the preview activity.
                    AppUtils.makeToast(toastContext, messageRes, Toast.LENGTH_LONG).show();
                    videoPreviewActivity.finish();
                } else {
                    // Making the button unclickable stops repeated taps from starting parallel
                    // downloads; the same button is handed to the task as its progressButton.
                    videoPreviewActivity.applyButton.setClickable(false);
                    VideoDownloadTask downloadVideoTask = new VideoDownloadTask(1);
                    // The task is filled field by field with the activity, both URLs, the name and
                    // the button, and also gets a WeakReference to the activity.
                    downloadVideoTask.activity = videoPreviewActivity;
                    downloadVideoTask.videoUrl = videoPreviewActivity.videoUrl;
                    downloadVideoTask.thumbUrl = videoPreviewActivity.thumbUrl;
                    downloadVideoTask.videoName = videoPreviewActivity.videoName;
                    downloadVideoTask.progressButton = videoPreviewActivity.applyButton;
                    downloadVideoTask.activityRef = new WeakReference<>(videoPreviewActivity);
                    // The running task is stored on the activity's downloadTask field, which keeps
                    // it reachable from the activity.
                    videoPreviewActivity.downloadTask = downloadVideoTask;
                    downloadVideoTask.execute(new String[0]);
                    // The analytics event is logged after the download has been started, only on
                    // the download path.
                    Analytics.logEvent(videoPreviewActivity.getApplicationContext(), "video_wp_click_download");
                }
                return;
            }

            case 3: {
                // Action 3 branches on the view id: one id opens the photo picker and leaves the
                // activity open, another id composes and saves the result, and any other id just
                // finishes.
                CropPhotoActivity cropPhotoActivity = (CropPhotoActivity) obj;
                if (view.getId() == 2131362017) {
                    cropPhotoActivity.pickPhoto();
                } else {
                    if (view.getId() == 2131361847) {
                        // The whole composition sits in one try, so any exception is printed and
                        // the activity still finishes below.
                        try {
                            MySurfaceView surfaceView = cropPhotoActivity.surfaceView;
                            int width = surfaceView.getWidth();
                            int height = surfaceView.getHeight();
                            Bitmap.Config config = Bitmap.Config.ARGB_8888;
                            // The snapshot matches the surface view's size; a view with zero width
                            // or height makes createBitmap throw, which the outer catch handles.
                            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
                            surfaceView.draw(new Canvas(bitmap));
                            cropPhotoActivity.cropBitmap = bitmap;
                            if (bitmap == null) {
                                return;
                            }
                            // Cut the centre area covered by the mask and apply the mask to it
                            Bitmap clipped = Bitmap.createBitmap(bitmap,
                                    (bitmap.getWidth() - cropPhotoActivity.maskBitmap.getWidth()) / 2,
                                    (cropPhotoActivity.cropBitmap.getHeight() - cropPhotoActivity.maskBitmap.getHeight()) / 2,
                                    cropPhotoActivity.maskBitmap.getWidth(),
                                    cropPhotoActivity.maskBitmap.getHeight());
                            // The crop is centred on the mask: a 1080x1920 snapshot with a 600x600
                            // mask starts at x = (1080 - 600) / 2 = 240 and y = (1920 - 600) / 2 =
                            // 660; a mask larger than the snapshot makes createBitmap throw into
                            // the outer catch.
                            cropPhotoActivity.cropBitmap = CropPhotoActivity.applyMask(clipped, cropPhotoActivity.maskBitmap,
                                    new Rect(0, 0, cropPhotoActivity.maskBitmap.getWidth(), cropPhotoActivity.maskBitmap.getHeight()));
                            // The frame comes from a resource when frameResId is positive,
                            // otherwise from framePath when that is non-empty; when neither
                            // applies, frameBitmap keeps whatever it already held.
                            if (cropPhotoActivity.frameResId > 0) {
                                cropPhotoActivity.frameBitmap = BitmapFactory.decodeResource(cropPhotoActivity.getResources(), cropPhotoActivity.frameResId);
                            } else if (!TextUtils.isEmpty(cropPhotoActivity.framePath)) {
                                cropPhotoActivity.frameBitmap = BitmapFactory.decodeFile(cropPhotoActivity.framePath);
                            }
                            Bitmap frame = cropPhotoActivity.frameBitmap;
                            // With a frame, the result takes the frame's size: the masked crop is
                            // drawn unscaled at the origin and the frame is drawn over it, so the
                            // frame's opaque pixels cover the photo.
                            if (frame != null) {
                                cropPhotoActivity.resultBitmap = Bitmap.createBitmap(frame.getWidth(), cropPhotoActivity.frameBitmap.getHeight(), config);
                                Canvas canvas = new Canvas(cropPhotoActivity.resultBitmap);
                                canvas.drawBitmap(cropPhotoActivity.cropBitmap, new Matrix(), null);
                                canvas.drawBitmap(cropPhotoActivity.frameBitmap, new Matrix(), null);
                            } else {
                                int layoutType = cropPhotoActivity.layoutType;
                                // Layout types 16 and 20 skip the scaling step and keep the crop
                                // at its masked size.
                                if (layoutType != 16 && layoutType != 20) {
                                    // Scale the bitmap to fit the template size.
                                    Bitmap source = cropPhotoActivity.cropBitmap;
                                    int templateSize = cropPhotoActivity.template.size;
                                    int bitmapWidth = source.getWidth();
                                    int bitmapHeight = source.getHeight();
                                    // The longer side is fitted to the template size and 10 px are
                                    // then taken off each side: template 500 and crop 1000x800
                                    // give scale min(0.5, 0.625) = 0.5, so 500x400 becomes
                                    // 490x390.
                                    float scale = Math.min((float) templateSize / bitmapWidth, (float) templateSize / bitmapHeight);
                                    cropPhotoActivity.cropBitmap = Bitmap.createScaledBitmap(source, (int) (bitmapWidth * scale) - 10,
                                            (int) (bitmapHeight * scale) - 10, true);
                                }
                                // The template computes its rects from the crop; only the first is
                                // used, and its coordinates are divided by ratio (template size
                                // over the crop's longer side) to map template space into crop
                                // pixels, so an unscaled 1000-wide crop with template 500 gives
                                // ratio 0.5 and maps left 100 to 200.
                                Rect[] rects = cropPhotoActivity.template.computeRects(cropPhotoActivity.cropBitmap);
                                Rect rect = rects[0];
                                float ratio = (float) cropPhotoActivity.template.size
                                        / Math.max(cropPhotoActivity.cropBitmap.getWidth(), cropPhotoActivity.cropBitmap.getHeight());
                                // Each mapped coordinate is truncated to int and also kept in a
                                // local, and the locals later form the source rect.
                                int top = (int) (rect.top / ratio);
                                rect.top = top;
                                int right = (int) (rect.right / ratio);
                                rect.right = right;
                                int left = (int) (rect.left / ratio);
                                rect.left = left;
                                int bottom = (int) (rect.bottom / ratio);
                                rect.bottom = bottom;
                                Rect rect1 = rects[1];
                                Rect rect2 = rects[2];
                                rect2.width();
                                rect2.height();
                                rect1.width();
                                rect1.height();
                                // The result bitmap has the mapped rect's size; a mapped rect that
                                // is empty makes createBitmap throw into the outer catch.
                                cropPhotoActivity.resultBitmap = Bitmap.createBitmap(rect.width(), rect.height(), config);
                                Canvas canvas = new Canvas(cropPhotoActivity.resultBitmap);
                                Rect dst;
                                // Layout 21 shifts the destination 2 px left and 4 px up; the part
                                // pushed past the canvas edge is clipped off.
                                if (cropPhotoActivity.layoutType == 21) {
                                    dst = new Rect(-2, -4, rect.width() - 2, rect.height() - 4);
                                } else {
                                    dst = new Rect(0, 0, rect.width(), rect.height());
                                }
                                Rect src = new Rect(left, top, right, bottom);
                                // The mapped region of the crop is scaled into the whole
                                // destination rect.
                                canvas.drawBitmap(cropPhotoActivity.cropBitmap, src, dst, null);
                            }
                            Bitmap result = cropPhotoActivity.resultBitmap;
                            // The file name is fixed, so each save overwrites the same cached
                            // four_bitmap.png; a write failure is only printed and the URI is
                            // still added below.
                            File file = new File(cropPhotoActivity.getExternalCacheDir(), "four_bitmap.png");
                            try {
                                OutputStream stream = new FileOutputStream(file);
                                result.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Uri uri = Uri.fromFile(file);
                            cropPhotoActivity.cropUris.add(uri);
                            // saveBitmap returns the path of a second copy of the result, which
                            // serves as the stored preview and the broadcast path.
                            String previewPath = CommonUtils.saveBitmap(cropPhotoActivity, cropPhotoActivity.resultBitmap);
                            PhotoFrameState state = cropPhotoActivity.photoFrameState;
                            // With saved state, the first stored image is replaced: its old file
                            // is deleted and the slot overwritten with the new preview, or the
                            // preview is appended to an empty list; later entries are left alone
                            // before the state is saved.
                            if (state != null) {
                                List<String> imagePaths = (List<String>) state.imagePaths;
                                if (imagePaths.size() > 0) {
                                    cropPhotoActivity.deleteFile(imagePaths.get(0));
                                    imagePaths.set(0, previewPath);
                                } else {
                                    imagePaths.add(previewPath);
                                }
                                PhotoFrameState photoFrameState = cropPhotoActivity.photoFrameState;
                                photoFrameState.imagePaths = imagePaths;
                                cropPhotoActivity.stateStore.save(photoFrameState);
                            }
                            // Notify the Rahmen widget about the update
                            Intent intent = new Intent("com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT");
                            // The broadcast always carries the preview path and frame type; which
                            // URI lists it carries depends on the layout type below.
                            intent.putExtra("photo_file_path", previewPath);
                            intent.putExtra("type_frame", cropPhotoActivity.frameType);
                            int type = cropPhotoActivity.layoutType;
                            ArrayList uris;
                            // For layout types 12, 14, 17 and 21 the crop URIs fill both list
                            // extras; every other type sends the original photoUris and no crop
                            // list.
                            if (type == 12) {
                                intent.putParcelableArrayListExtra("selected_crop_photo_path", cropPhotoActivity.cropUris);
                                uris = cropPhotoActivity.cropUris;
                            } else if (type == 14 || type == 17 || type == 21) {
                                intent.putParcelableArrayListExtra("selected_crop_photo_path", cropPhotoActivity.cropUris);
                                uris = cropPhotoActivity.cropUris;
                            } else {
                                uris = cropPhotoActivity.photoUris;
                            }
                            intent.putParcelableArrayListExtra("selected_photo_file_path", uris);
                            // Limiting the broadcast to this package keeps the update inside the
                            // app.
                            intent.setPackage(cropPhotoActivity.getPackageName());
                            cropPhotoActivity.sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached for the save id, whether it succeeded or failed, and for any id
                    // other than the picker.
                    cropPhotoActivity.finish();
                }
                return;
            }
            case 4: {
                // Action 4 mirrors action 3 but uses the Photo Picker, checks for a missing mask,
                // and hands files back to the caller through setResult.
                NewCropPhotoActivity newCropPhotoActivity = (NewCropPhotoActivity) obj;
                if (view.getId() == 2131362017) {
                    // The picker request is limited to images; the picked result arrives in
                    // whatever callback the activity registered with pickImageLauncher.
                    newCropPhotoActivity.pickImageLauncher
                            .launch(new PickVisualMediaRequest.Builder()
                                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                    .build());
                } else {
                    if (view.getId() == 2131361847) {
                        MySurfaceView surfaceView = newCropPhotoActivity.surfaceView;
                        int width = surfaceView.getWidth();
                        int height = surfaceView.getHeight();
                        Bitmap.Config config = Bitmap.Config.ARGB_8888;
                        Bitmap snapshot = Bitmap.createBitmap(width, height, config);
                        surfaceView.draw(new Canvas(snapshot));
                        newCropPhotoActivity.cropBitmap = snapshot;
                        // Without a snapshot or mask nothing is composed: an error toast is shown
                        // and the activity finishes with no result set, which an Activity reports
                        // as RESULT_CANCELED.
                        if (snapshot != null && newCropPhotoActivity.maskBitmap != null) {
                            // Same centring as action 3: the clip is cut at half the size
                            // difference on each axis and is exactly the mask's size.
                            newCropPhotoActivity.clipBitmap = Bitmap.createBitmap(snapshot,
                                    (snapshot.getWidth() - newCropPhotoActivity.maskBitmap.getWidth()) / 2,
                                    (newCropPhotoActivity.cropBitmap.getHeight() - newCropPhotoActivity.maskBitmap.getHeight()) / 2,
                                    newCropPhotoActivity.maskBitmap.getWidth(),
                                    newCropPhotoActivity.maskBitmap.getHeight());

                            Bitmap clip = newCropPhotoActivity.clipBitmap;
                            Bitmap mask = newCropPhotoActivity.maskBitmap;
                            Rect rect = new Rect(0, 0, newCropPhotoActivity.maskBitmap.getWidth(), newCropPhotoActivity.maskBitmap.getHeight());

                            // Punch the mask out of the clipped bitmap
                            if (clip != null && mask != null && !mask.isRecycled()) {
                                int clipWidth = clip.getWidth();
                                int clipHeight = clip.getHeight();
                                Bitmap bitmap = Bitmap.createBitmap(clipWidth, clipHeight, config);
                                Canvas canvas = new Canvas(bitmap);
                                Paint paint = new Paint();
                                int maskWidth = mask.getWidth();
                                int maskHeight = mask.getHeight();

                                // The clip and rect are both mask-sized, so this draw copies the
                                // clip one-to-one into the new bitmap.
                                canvas.drawBitmap(clip, new Rect(0, 0, clipWidth, clipHeight), rect, paint);
                                Rect maskRect = new Rect(0, 0, maskWidth, maskHeight);
                                // The copy is marked as having alpha so the transparent pixels
                                // punched next are kept.
                                bitmap.setHasAlpha(true);
                                // DST_OUT keeps the destination only where the mask is
                                // transparent, scaling it by one minus the mask's alpha, so the
                                // mask's opaque shape is cut away and its clear area keeps the
                                // photo.
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                canvas.drawBitmap(mask, maskRect, new Rect(0, 0, clipWidth, clipHeight), paint);
                                // The source clip is recycled once it has been copied, and clip then
                                // points at the masked copy. clipBitmap on the activity still
                                // holds the recycled bitmap, so it must not be drawn after this
                                // point.
                                if (!clip.isRecycled()) {
                                    clip.recycle();
                                }
                                clip = bitmap;
                            }

                            // cropBitmap becomes the masked copy when masking ran, and the plain
                            // clip when the mask was already recycled.
                            newCropPhotoActivity.cropBitmap = clip;

                            Canvas canvas1;

                            // Unlike action 3, the frame is not loaded here; an already set
                            // frameBitmap is used as is, drawn over the crop at the frame's size.
                            if (newCropPhotoActivity.frameBitmap != null) {
                                newCropPhotoActivity.resultBitmap = Bitmap.createBitmap(newCropPhotoActivity.frameBitmap.getWidth(), newCropPhotoActivity.frameBitmap.getHeight(), config);
                                canvas1 = new Canvas(newCropPhotoActivity.resultBitmap);
                                canvas1.drawBitmap(newCropPhotoActivity.cropBitmap, new Matrix(), null);
                                canvas1.drawBitmap(newCropPhotoActivity.frameBitmap, new Matrix(), null);
                            } else {
                                // Here only layout 16 skips scaling, using the same fit-minus-10
                                // rule as action 3 but applied to clip, which has the same size as
                                // the unscaled crop.
                                if (newCropPhotoActivity.layoutType != 16) {
                                    // Scale the bitmap to fit the template size.
                                    int templateSize = newCropPhotoActivity.template.size;
                                    int bitmapWidth = clip.getWidth();
                                    int bitmapHeight = clip.getHeight();
                                    float scale = Math.min((float) templateSize / bitmapWidth, (float) templateSize / bitmapHeight);
                                    newCropPhotoActivity.cropBitmap = Bitmap.createScaledBitmap(clip, (int) (bitmapWidth * scale) - 10,
                                            (int) (bitmapHeight * scale) - 10, true);
                                }

                                // The first template rect is mapped the same way as in action 3,
                                // but since the source rect passed to drawBitmap is null, the
                                // entire crop is stretched to fill a bitmap of the mapped rect's
                                // size.
                                Rect[] rects = newCropPhotoActivity.template.computeRects(newCropPhotoActivity.cropBitmap);
                                Rect rect1 = rects[0];
                                float ratio = (float) newCropPhotoActivity.template.size
                                        / Math.max(newCropPhotoActivity.cropBitmap.getWidth(), newCropPhotoActivity.cropBitmap.getHeight());
                                int top = rect1.top = (int) (rect1.top / ratio);
                                int right = rect1.right = (int) (rect1.right / ratio);
                                int left = rect1.left = (int) (rect1.left / ratio);
                                int bottom = rect1.bottom = (int) (rect1.bottom / ratio);
                                Rect rect2 = rects[1];
                                Rect rect3 = rects[2];
                                rect3.width();
                                rect3.height();
                                rect2.width();
                                rect2.height();

                                newCropPhotoActivity.resultBitmap = Bitmap.createBitmap(rect1.width(), rect1.height(), config);
                                canvas1 = new Canvas(newCropPhotoActivity.resultBitmap);
                                Rect rect4 = new Rect(0, 0, rect1.width(), rect1.height());

                                Rect rect5 = new Rect(left, top, right, bottom);

                                canvas1.drawBitmap(newCropPhotoActivity.cropBitmap, null, rect4, null);
                            }

                            Bitmap bitmap = newCropPhotoActivity.resultBitmap;
                            Uri sourceUri = newCropPhotoActivity.sourceUri;
                            // One timestamp names both files, so the crop and source saved by the
                            // same click share a prefix, as in <millis>_crop.png and
                            // <millis>_source.png.
                            long currentTimeMillis = System.currentTimeMillis();
                            File cropFile = new File(newCropPhotoActivity.getExternalCacheDir(), currentTimeMillis + "_crop.png");

                            try {
                                // createNewFile does nothing when the file already exists; any
                                // failure while writing is printed and the flow continues with the
                                // URIs anyway.
                                cropFile.createNewFile();
                                OutputStream fileOutputStream = new FileOutputStream(cropFile);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                fileOutputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Keep a copy of the original picked image next to the crop
                            File file = new File(newCropPhotoActivity.getExternalCacheDir(), currentTimeMillis + "_source.png");
                            // Try-with-resources closes both streams; the output file is opened
                            // first, so it already exists, empty, if the source URI cannot be
                            // opened.
                            try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                                 InputStream inputStream = newCropPhotoActivity.getContentResolver().openInputStream(sourceUri)) {
                                file.createNewFile();
                                byte[] buf = new byte[8192];
                                int len;
                                // The source is copied in 8 KB chunks until read reports no more
                                // bytes.
                                while ((len = inputStream.read(buf)) > 0) {
                                    fileOutputStream.write(buf, 0, len);
                                }
                                fileOutputStream.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Index 0 is the copied source and index 1 the crop; both extras and
                            // the saved state rely on that order.
                            Uri[] arrayOfUri = {Uri.fromFile(file), Uri.fromFile(cropFile)};

                            Intent callback = new Intent();
                            // Each extra holds a single Uri here, not the URI lists that action 3
                            // broadcasts.
                            callback.putExtra("selected_photo_file_path", arrayOfUri[0]);
                            callback.putExtra("selected_crop_photo_path", arrayOfUri[1]);
                            // The result is set before finish so that
                            // the caller receives it.
                            newCropPhotoActivity.setResult(Activity.RESULT_OK, callback);

                            // Save launcher thumbnail
                            String launcherPreviewFilePath = CommonUtils.saveBitmap(newCropPhotoActivity, newCropPhotoActivity.resultBitmap);

                            // The first stored image is replaced as in action 3, and this branch
                            // also records the source file's URI in the state before saving it.
                            if (newCropPhotoActivity.photoFrameState != null) {
                                List<String> imageAbsList = (List<String>) newCropPhotoActivity.photoFrameState.imagePaths;
                                if (imageAbsList.size() > 0) {
                                    newCropPhotoActivity.deleteFile(imageAbsList.get(0));
                                    imageAbsList.set(0, launcherPreviewFilePath);
                                } else {
                                    imageAbsList.add(launcherPreviewFilePath);
                                }

                                PhotoFrameState photoFrameState = newCropPhotoActivity.photoFrameState;
                                photoFrameState.sourceUri = arrayOfUri[0];
                                photoFrameState.imagePaths = imageAbsList;
                                newCropPhotoActivity.stateStore.save(photoFrameState);
                            }

                            // Notify the Rahmen widget about the update
                            Intent intent1 = new Intent("com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT");
                            // This broadcast carries no extras; the receiver must read the new
                            // data from the saved state or the activity result.
                            intent1.setPackage(newCropPhotoActivity.getPackageName());
                            newCropPhotoActivity.sendBroadcast(intent1);
                        } else {
                            ToastUtils.makeToast(newCropPhotoActivity, "Something error happen", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs on the save path, both with and without the mask, and for any id other
                    // than the picker, so the result set above is delivered as the activity
                    // closes.
                    newCropPhotoActivity.finish();
                }
                return;
            }
            case 5:
                // Action 5 opens the colour picker dialog with the adapter's context and hands it
                // this listener wrapped in a DelegateHolder with code 7.
                ColorPickerLayout.showDialog(((ColorAdapter) obj).context, -1, false, new DelegateHolder(this, 7));
                return;
            // RESULT_CANCELED, so the caller sees no selection.
            case 6:
                ((ChoseAppsActivity) obj).setResult(Activity.RESULT_CANCELED);
                ((ChoseAppsActivity) obj).finish();
                return;
            // Action 7 only closes the icon shape settings screen, with no result set.
            case 7:
                ((IconShapeSettingActivity) obj).finish();
                return;
            case 8: {
                // Action 8 marks the download as clicked and not cancelled before starting it.
                ThemeDownloadActivity themeDownloadActivity = (ThemeDownloadActivity) obj;
                themeDownloadActivity.downloadClicked = true;
                themeDownloadActivity.downloadCanceled = false;

                ThemeInfo themeInfo = themeDownloadActivity.themeInfo;

                // The zip URL goes in the first slot when primarySource is set and in the second
                // otherwise, with the other slot empty; a primary theme yields (zipUrl, "") and
                // any other yields ("", zipUrl).
                String firstUrl = "";
                String secondUrl = themeInfo.zipUrl;
                if (themeInfo.primarySource) {
                    firstUrl = secondUrl;
                    secondUrl = "";
                }
                ThemeDownloadActivity.startDownload(themeDownloadActivity, firstUrl, secondUrl);
                return;
            }
            case 9: {
                AppRecommendActivity appRecommendActivity = (AppRecommendActivity) obj;
                // Action 9 opens the recommended app's store page and then records the click.
                String packageName = appRecommendActivity.recommendInfo.packageName;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=" + packageName));
                // Targeting the Google Play package makes resolveActivity return null when that
                // app cannot handle the market link, which sends control to the web fallback.
                intent.setPackage("com.android.vending");

                // Fall back to the web store page when Google Play can't be opened
                ComponentName componentName = intent.resolveActivity(appRecommendActivity.getPackageManager());
                if (componentName != null) {
                    // The resolved component is set explicitly, so no chooser is involved.
                    intent.setComponent(componentName);
                    try {
                        appRecommendActivity.startActivity(intent);
                    } catch (Exception exception) {
                        // Clearing the component and package lets any app that handles the https
                        // store URL open it; launch failures are left to IntentLauncher.
                        intent.setComponent(null);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        intent.setPackage(null);
                        IntentLauncher.startActivitySafely(appRecommendActivity, intent);
                    }
                } else {
                    intent.setComponent(null);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    intent.setPackage(null);
                    IntentLauncher.startActivitySafely(appRecommendActivity, intent);
                }
                // The click is recorded whichever way the page was opened, including when it could
                // not be opened.
                String clickedPkg = appRecommendActivity.recommendInfo.packageName;
                SharedPreferences sp = appRecommendActivity.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);

                // Clicked packages accumulate in a copy of the stored set (commit skips writing a
                // set changed in place), so clicking the same package again adds nothing.
                Set<String> clickedPkgSet = new HashSet<>(sp.getStringSet("pref_last_click_pkg", new HashSet<>()));
                clickedPkgSet.add(clickedPkg);
                // commit writes synchronously on the clicking thread before the event is logged.
                sp.edit().putStringSet("pref_last_click_pkg", clickedPkgSet).commit();
                Analytics.logEventValue(appRecommendActivity, "ad_ourapp_click_p", appRecommendActivity.recommendInfo.packageName);
                return;
            }
            case 10: {
                // Action 10 builds a custom colour dialog seeded from the palette's dialog: its
                // selected colour and its alpha flag.
                ColorPickerDialog colorPickerDialog = ((ColorPickerPalette) obj).colorPickerDialog;
                Context context = colorPickerDialog.getActivity();
                int selectedColor = colorPickerDialog.selectedColor;
                boolean alphaEnabled = colorPickerDialog.showAlpha;
                ColorSelectionForwarder forwarder = new ColorSelectionForwarder(colorPickerDialog);
                int defaultColor = com.extra.preferencelib.preferences.colorpicker.ColorPickerLayout.defaultColor;
                // The layout is inflated with no parent, and the dialog built below supplies its
                // container.
                com.extra.preferencelib.preferences.colorpicker.ColorPickerLayout layout = (com.extra.preferencelib.preferences.colorpicker.ColorPickerLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.color_picker_custom, null);
                ColorPickerView pickerView = layout.colorPickerView;
                // Visibility changes only when it differs from the alpha flag; the cached value,
                // saturation and alpha shaders are then dropped and a new layout is requested,
                // because the slider is shown or hidden.
                if (pickerView.alphaSliderVisible != alphaEnabled) {
                    pickerView.alphaSliderVisible = alphaEnabled;
                    pickerView.valShader = null;
                    pickerView.satShader = null;
                    pickerView.alphaShader = null;
                    pickerView.requestLayout();
                }
                if (layout.hexEnabled) {
                    // Leave room for the alpha digits only when alpha can be picked
                    if (layout.colorPickerView.alphaSliderVisible) {
                        layout.hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                    } else {
                        layout.hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    }
                    // This fills the hex field with the picker's current colour; the later call
                    // with currentColor overwrites it once the selected colour is applied.
                    layout.updateHexValue(layout.colorPickerView.getColor());
                }
                // Seeding order: the layout's colour field, then the picker view (second argument
                // false), then the swatch, then the hex text, so all show selectedColor.
                layout.currentColor = selectedColor;
                ColorPickerView currentPickerView = layout.colorPickerView;
                if (currentPickerView != null) {
                    currentPickerView.setColor(selectedColor, false);
                }
                ColorSwatchDrawable swatchDrawable = layout.swatchDrawable;
                if (swatchDrawable != null) {
                    // The swatch's colour and its selection paint are set together, then
                    // invalidateSelf redraws it.
                    int color = swatchDrawable.color = layout.currentColor;
                    swatchDrawable.selectionPaint.setColor(color);
                    swatchDrawable.invalidateSelf();
                }
                layout.updateHexValue(layout.currentColor);
                // The dialog theme comes from CommonUtils; pressing OK passes the layout and
                // forwarder to ColorPickerConfirmListener, which receives the chosen colour.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, CommonUtils.getDialogTheme(context));
                builder.setView(layout).setPositiveButton(R.string.color_picker_ok, new ColorPickerConfirmListener(forwarder, layout));
                builder.show();
                return;
            }
            default: {
                // The default branch shows a sort dialog only while the fragment is attached; with
                // no activity the click does nothing.
                ThemeStoreFragment fragment = (ThemeStoreFragment) obj;
                if (fragment.getActivity() != null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getActivity(), R.style.StoreSortDialog);
                    builder.setTitle(R.string.store_sort_title);
                    // Sort values 0, 1 and 2 pair by index with the store_sort_choices strings,
                    // and both go to DialogClickListener with code 2.
                    final int[] values = new int[] { 0, 1, 2 };

                    String[] texts = fragment.getResources().getStringArray(R.array.store_sort_choices);

                    Context context = fragment.getActivity();
                    int sortType = ThemeLatestView.sortType;
                    SharedPreferences sharedPreferences = context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
                    int selected = 0;
                    // getInt throws if the key holds another type; the catch removes the key and
                    // the dialog preselects index 0.
                    try {
                        selected = sharedPreferences.getInt("theme_latest_sort", 0);
                    } catch (Exception e) {
                        // Drop a stored value of the wrong type
                        sharedPreferences.edit().remove("theme_latest_sort").apply();
                    }
                    // The stored sort index becomes the checked choice; a choice is handled by
                    // DialogClickListener, not here.
                    builder.setSingleChoiceItems(texts, selected, new DialogClickListener(2, fragment, values));
                    Drawable drawable = builder.getBackground();
                    // The corner size is applied only when the builder's background is a
                    // MaterialShapeDrawable; other backgrounds keep their default shape.
                    if (drawable instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) drawable).setCornerSize(fragment.getResources().getDimension(R.dimen.store_dialog_corner));
                    }
                    builder.show();
                }
                return;
            }
        }
    }
}
