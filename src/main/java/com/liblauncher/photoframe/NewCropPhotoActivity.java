package com.liblauncher.photoframe;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra("widget_id", 0);
        imagePaths = getIntent().getStringArrayListExtra("is_select_images");
        imageUris = getIntent().getParcelableArrayListExtra("is_select_images_uri");
        changePhoto = getIntent().getBooleanExtra("extra_change_photo", false);
    }
}
