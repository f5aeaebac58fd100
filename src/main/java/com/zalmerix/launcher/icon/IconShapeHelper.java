/*
 * Crops an icon to the content box that IconNormalizer finds, then scales that crop back up to the
 * icon's full size.
 */
package com.zalmerix.launcher.icon;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.zalmerix.launcher.graphics.IconNormalizer;
import com.zalmerix.launcher.LauncherApplication;

/** Fits icon content to an icon shape. */
public class IconShapeHelper {
    /**
     * The icon's content stretched over the whole bitmap, so a shape mask cuts it without
     * transparent margins; null when the content already fills it.
     */
    public Bitmap extendBitmap(Bitmap icon) {
        Rect bound = IconNormalizer.getInstance(LauncherApplication.getContext()).getMinBound(icon)[0];
        // Content that already fills the bitmap gives null, so callers keep the original.
        if (bound.width() == icon.getWidth() && bound.height() == icon.getHeight()) return null;
        Bitmap content = Bitmap.createBitmap(icon, bound.left, bound.top, bound.width(), bound.height());
        // For example, a 192x192 icon with 150x150 content is cropped and then scaled by 192/150
        // with filtering. Content that is not square is stretched to the icon's aspect ratio.
        return Bitmap.createScaledBitmap(content, icon.getWidth(), icon.getHeight(), true);
    }
}
