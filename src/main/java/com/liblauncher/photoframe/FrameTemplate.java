/*
 * Holds a size and a window set from outside; computeRects copies the window and derives the
 * strips beside it.
 */
package com.liblauncher.photoframe;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A photo-frame layout of size x size template units: its picture window and the two areas
 * beside it, laid over a cropped picture.
 */
public class FrameTemplate {
    public int size;
    public final Rect window = new Rect();

    /** The window, the area left of it and the area right of it, in template units. */
    public Rect[] computeRects(Bitmap crop) {
        // Returns new Rects, so changing them leaves window alone. With size 100 and window
        // (20,10,80,90), the strips are (0,10,20,90) and (80,10,100,90).
        return new Rect[] {new Rect(window), new Rect(0, window.top, window.left, window.bottom), new Rect(window.right, window.top, size, window.bottom)};
    }
}
