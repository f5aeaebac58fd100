/*
 * An image view that shows a single colour; each setColor call swaps in a new ColorSwatchDrawable
 * rather than recolouring the old one.
 */
package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.colorpicker.ColorSwatchDrawable;

/** A round swatch showing one colour. */
public class ColorPickerSwatch extends ImageView {
    public ColorPickerSwatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        setImageDrawable(new ColorSwatchDrawable(getResources(), color));
    }
}
