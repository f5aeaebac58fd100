/*
 * Keeps one process-wide instance, built from the first context it is given. It reports a fixed
 * maximum icon size and scans bitmaps for the box around their non-transparent pixels.
 */
package com.zalmerix.launcher.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

/** Measures the visible content of icon bitmaps. */
public class IconNormalizer {
    private static IconNormalizer sInstance;
    private final int mMaxSize;

    private IconNormalizer(Context context) {
        // Twice 48 dp in pixels. For example, density 3 gives 144 * 2 = 288.
        mMaxSize = Math.round(48 * context.getResources().getDisplayMetrics().density) * 2;
    }

    public static synchronized IconNormalizer getInstance(Context context) {
        // Later calls ignore their context, so the size always comes from the first one.
        if (sInstance == null) sInstance = new IconNormalizer(context);
        return sInstance;
    }

    /** The largest icon size measured at full resolution. */
    public int getMaxSize() {
        return mMaxSize;
    }

    /** [0]: the bounds of the bitmap's non-transparent pixels (the whole bitmap if none). */
    public Rect[] getMinBound(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Rect r = new Rect(w, h, -1, -1);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Only the alpha byte is tested, so any pixel whose alpha is above zero counts as
                // content.
                if ((pixels[y * w + x] >>> 24) != 0) r.union(x, y);
            }
        }
        if (r.right < r.left) r.set(0, 0, w, h);
        else r.set(r.left, r.top, r.right + 1, r.bottom + 1);
        return new Rect[]{r};
    }
}
