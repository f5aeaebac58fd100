/*
 * Keeps picked URIs, the bitmaps of each crop stage and the frame template as public fields.
 * onPickResult records picks and pickPhoto launches the gallery. applyMask draws the mask into a
 * new bitmap, then draws the source over it with SRC_IN, so each source pixel keeps only as much
 * alpha as the mask has there.
 */
package com.liblauncher.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;

import com.liblauncher.photoframe.util.MySurfaceView;
import com.weather.widget.PhotoFrameState;

import helper.WidgetStateStore;

import java.util.ArrayList;

/** Crops a picked photo for the photo frame. */
public class CropPhotoActivity extends Activity {
    /**
     * Request code for pickPhoto; it is static, so every instance shares it.
     */
    public static int pickPhotoRequest = 1001;
    public Activity picker;
    public final ArrayList<Uri> pickedUris = new ArrayList<>();
    public MySurfaceView surfaceView;
    public Bitmap cropBitmap;
    public Bitmap maskBitmap;
    public Bitmap frameBitmap;
    public Bitmap resultBitmap;
    public int frameResId;
    public String framePath;
    public int frameType;
    public int layoutType;
    public FrameTemplate template = new FrameTemplate();
    public ArrayList<Uri> cropUris = new ArrayList<>();
    public ArrayList<Uri> photoUris = new ArrayList<>();
    public PhotoFrameState photoFrameState;
    public WidgetStateStore stateStore;

    /**
     * Replaces any earlier picks with uris, keeping their order.
     */
    public void onPickResult(ArrayList<String> paths, ArrayList<Uri> uris) {
        pickedUris.clear();
        pickedUris.addAll(uris);
    }

    /** Asks the gallery for a new photo (result: pickPhotoRequest). */
    public void pickPhoto() {
        // Any app offering images can answer; if none can, the framework throws
        // ActivityNotFoundException.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), pickPhotoRequest);
    }

    /** The part of source that the mask's opaque pixels cover, in the rect's size. */
    public static Bitmap applyMask(Bitmap source, Bitmap mask, Rect rect) {
        // ARGB_8888 keeps the alpha channel that SRC_IN reads. A 200×300 rect gives a 200×300
        // result, and an empty rect makes createBitmap throw.
        Bitmap result = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The mask is drawn first, with a plain paint, so it becomes the destination.
        canvas.drawBitmap(mask, null, rect, paint);
        // SRC_IN keeps source pixels only where the destination has alpha. Drawing in the other
        // order would instead keep the mask inside the photo.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Scaled into the same rect, so photo and mask line up pixel for pixel.
        canvas.drawBitmap(source, null, rect, paint);
        return result;
    }
}
