/*
 * A plain holder of a photo-frame widget's id and picture sources, with public fields and no
 * logic.
 */
package com.weather.widget;

import android.net.Uri;

import java.util.List;

/** The picture a photo-frame widget shows. */
public class PhotoFrameState {
    public int widgetId;
    public Object imageUri;
    public Object imagePath;
    public List<String> imagePaths;
    public Uri sourceUri;
}
