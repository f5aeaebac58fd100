package com.gallery.imageselector;

/** A picked picture waiting to be cropped. */
public class CropBitmapItem {
    public final String path;
    public final String name;

    public CropBitmapItem(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
