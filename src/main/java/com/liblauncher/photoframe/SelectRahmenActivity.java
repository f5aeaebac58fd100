/*
 * Reads the target widget id and the chosen pictures, as file paths and as content URIs, from the
 * starting intent in onCreate; selectedFrame is static, so every instance shares one value.
 */
package com.liblauncher.photoframe;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Picks the frame for a photo-frame widget's picture: widget_id, is_select_images (paths) and
 * is_select_images_uri name the widget and its picture.
 */
public class SelectRahmenActivity extends Activity {
    /** The frame chosen last. */
    public static int selectedFrame;
    public int widgetId;
    public ArrayList<String> imagePaths;
    public ArrayList<Uri> imageUris;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing widget_id extra gives 0, and either list is null when its extra is absent.
        widgetId = getIntent().getIntExtra("widget_id", 0);
        imagePaths = getIntent().getStringArrayListExtra("is_select_images");
        imageUris = getIntent().getParcelableArrayListExtra("is_select_images_uri");
    }
}
