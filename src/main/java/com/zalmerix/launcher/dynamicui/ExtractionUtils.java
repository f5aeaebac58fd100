/*
 * Judges a wallpaper palette by how much of it, weighted by pixel population, has low contrast
 * against white.
 */
package com.zalmerix.launcher.dynamicui;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

/** What the wallpaper's colours mean for the home screen's text. */
public final class ExtractionUtils {
    private ExtractionUtils() {
    }

    /** White text is hard to read on most of the wallpaper (contrast under 2 on over half of it). */
    public static boolean isSuperLight(Palette palette) {
        int light = 0, total = 0;
        for (Palette.Swatch swatch : palette.getSwatches()) {
            total += swatch.getPopulation();
            // The alpha is forced to opaque because ColorUtils.calculateContrast requires an
            // opaque background. For example, swatches of 60 and 40 pixels where only the first is
            // light give 120 > 100, which is true.
            if (ColorUtils.calculateContrast(Color.WHITE, swatch.getRgb() | 0xFF000000) < 2) light += swatch.getPopulation();
        }
        // An empty palette gives a total of 0 and so returns false. A light share of exactly half
        // also gives false.
        return total > 0 && light * 2 > total;
    }
}
