/*
 * Pairs a picked picture's fixed name with a path that can change, plus a flag telling whether
 * that path now points at the crop's output.
 */
package com.gallery.imageselector;

/** A picked picture waiting to be cropped. */
public class CropBitmapItem {
    /** The picture; the crop's output once a crop starts. */
    public String path;
    public final String name;
    /** The crop finished: path is its output. */
    public boolean cropped;

    public CropBitmapItem(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
