package com.liblauncher.photoframe;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;

/** Crops a picked photo for the photo frame. */
public class CropPhotoActivity extends Activity {
    public Activity picker;
    public final ArrayList<Uri> pickedUris = new ArrayList<>();

    public void onPickResult(ArrayList<String> paths, ArrayList<Uri> uris) {
        pickedUris.clear();
        pickedUris.addAll(uris);
    }
}
