/*
 * When run, colours the clock held in holder.second with the body-text colour of the palette's
 * dominant swatch.
 */
package com.weather.widget;

import androidx.palette.graphics.Palette;

import app.launcher.ui.TaggedHolder;

/** Gives the clock (holder.second) the text colour that reads on the wallpaper's palette. */
public class ClockPaletteRunnable implements Runnable {
    public final int kind;
    public final TaggedHolder holder;
    public final Palette palette;

    public ClockPaletteRunnable(int kind, TaggedHolder holder, Palette palette) {
        this.kind = kind;
        this.holder = holder;
        this.palette = palette;
    }

    @Override
    public void run() {
        // A palette with no swatches has no dominant one, and the clock then keeps its colour.
        Palette.Swatch swatch = palette.getDominantSwatch();
        // holder.second must be a LiuDigtalClock, or the cast throws.
        if (swatch != null) ((LiuDigtalClock) holder.second).setTextColor(swatch.getBodyTextColor());
    }
}
