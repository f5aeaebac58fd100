/*
 * Receives the picker's uri list and decodes each photo through the content resolver. Each decoded
 * photo is scaled with BitmapUtils and added to the activity's pickedBitmaps. Then the count is
 * recorded and the activity's loading task is started, which rebuilds from the new pictures.
 */
package com.google.android.material.sidesheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.lib.liveeffect.PictureEffectSettingActivity;

import java.io.InputStream;
import java.util.List;

import bitmap.BitmapUtils;

/**
 * The app's callback of the photo picker on the picture effect screen (not Material's): the
 * picked photos, at most maxCount, become the effect's pictures and its previews are rebuilt.
 */
public final class PickedPhotosCallback implements ActivityResultCallback<List<Uri>> {
    public final PictureEffectSettingActivity activity;
    public final int maxCount;

    public PickedPhotosCallback(PictureEffectSettingActivity activity, int maxCount) {
        this.activity = activity;
        this.maxCount = maxCount;
    }

    @Override
    public void onActivityResult(List<Uri> uris) {
        // A cancelled or empty pick returns before anything is cleared, so the current pictures
        // stay.
        if (uris == null || uris.isEmpty()) return;
        activity.pickedBitmaps.clear();
        activity.loadedBitmaps.clear();
        // Photos beyond maxCount are dropped: 7 uris with maxCount 5 decode only the first 5.
        for (Uri uri : uris.subList(0, Math.min(maxCount, uris.size()))) {
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Files that fail to decode are skipped, so pictureCount can be lower than the
                // number of photos picked.
                if (bitmap != null) activity.pickedBitmaps.add(BitmapUtils.scaleBitmap(bitmap, true));
            } catch (Exception e) {
                // A failure on one photo is logged, and the loop goes on with the next.
                utils.AppUtils.logThrowable(e);
            }
        }
        activity.pictureCount = activity.pickedBitmaps.size();
        activity.runLoadingTask();
    }
}
