package com.weather.widget;

/** The picture a photo-frame widget shows. */
public class PhotoFrameState {
    public int widgetId;
    public Object imageUri;
    public Object imagePath;
}
