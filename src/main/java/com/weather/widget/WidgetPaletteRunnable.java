/*
 * When run, sets the widget view's background to the first palette's dominant colour, falling back
 * to translucent black 0x66000000 when that palette has no dominant swatch.
 */
package com.weather.widget;

import androidx.palette.graphics.Palette;

import app.launcher.ui.TaggedPair;

/** Tints the widget of pair.second with the dominant colour of the wallpaper palette. */
public class WidgetPaletteRunnable implements Runnable {
    public final TaggedPair pair;
    public final Palette[] palettes;

    public WidgetPaletteRunnable(TaggedPair pair, Palette[] palettes) {
        this.pair = pair;
        this.palettes = palettes;
    }

    @Override
    public void run() {
        // An empty array or a null first palette leaves the background as it is.
        if (palettes.length == 0 || palettes[0] == null) return;
        ((WidgetHolder) pair.second).view.setBackgroundColor(palettes[0].getDominantColor(0x66000000));
    }
}
