/*
 * Reads its inputs from the launching intent in onCreate, then keeps the pictures, crop-stage
 * bitmaps, template and widget state in public fields. setImageUris replaces the picture list and
 * repaints the frame view.
 */
package com.liblauncher.photoframe;

import android.graphics.Bitmap;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.core.widget.ContentLoadingProgressBar;

import com.liblauncher.photoframe.util.MySurfaceView;
import com.weather.widget.PhotoFrameState;

import helper.WidgetStateStore;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Crops a photo-frame widget's picture again: widget_id, is_select_images, is_select_images_uri,
 * and extra_change_photo when the picture in place is changed.
 */
public class NewCropPhotoActivity extends Activity {
    public int widgetId;
    public ArrayList<String> imagePaths;
    public ArrayList<Uri> imageUris;
    public boolean changePhoto;
    /**
     * Static request codes, shared by every instance.
     */
    public static int pickPhotoRequest = 1002;
    public static int cropRequestCode = 24906;
    public ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;
    public MySurfaceView surfaceView;
    public View photoFrame;
    public ContentLoadingProgressBar loadingView;
    public Bitmap cropBitmap;
    public Bitmap maskBitmap;
    public Bitmap clipBitmap;
    public Bitmap frameBitmap;
    public Bitmap resultBitmap;
    public int layoutType;
    public FrameTemplate template = new FrameTemplate();
    public Uri sourceUri;
    public PhotoFrameState photoFrameState;
    public WidgetStateStore stateStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the caller sends no id.
        widgetId = getIntent().getIntExtra("widget_id", 0);
        // Absent lists come back null, so imagePaths and imageUris can both be null after
        // onCreate.
        imagePaths = getIntent().getStringArrayListExtra("is_select_images");
        imageUris = getIntent().getParcelableArrayListExtra("is_select_images_uri");
        // Stays false unless the caller sets it.
        changePhoto = getIntent().getBooleanExtra("extra_change_photo", false);
    }

    /** Shows the picked pictures in the frame view. */
    public void setImageUris(View frame, ArrayList<Uri> uris) {
        // Copied, so later changes to the caller's list leave imageUris alone.
        imageUris = new ArrayList<>(uris);
        // An empty list keeps the previous sourceUri.
        if (!uris.isEmpty()) sourceUri = uris.get(0);
        // Only the given frame view is redrawn.
        frame.invalidate();
    }
}
