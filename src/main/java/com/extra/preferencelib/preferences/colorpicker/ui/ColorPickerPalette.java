/*
 * init must run before drawPalette. It sets the swatch size (48dp when the given size is not
 * positive), the column count (at least 1) and the listener. drawPalette rebuilds all rows from
 * scratch and stores each colour as its swatch's tag, so onClick can report it back as an Integer.
 * In the main palette a text cell with the custom label follows the colours.
 */
package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmerix.launcher.R;

import app.click.ActionClickListener;
import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorSelectionListener;
import app.colorpicker.ColorSwatchDrawable;

/**
 * Rows of round colour swatches; a tap on one reports its colour to the listener. The main
 * palette ends with a swatch that opens the custom colour picker.
 */
public class ColorPickerPalette extends LinearLayout implements View.OnClickListener {
    public boolean isMainPalette;
    public ColorPickerDialog colorPickerDialog;
    private ColorSelectionListener listener;
    private int swatchSize;
    private int columns;

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(int swatchSize, int columns, ColorSelectionListener listener) {
        this.swatchSize = swatchSize > 0 ? swatchSize : (int) (48 * getResources().getDisplayMetrics().density);
        this.columns = Math.max(1, columns);
        this.listener = listener;
    }

    /** Lays out one swatch per colour; the one equal to selectedColor is marked selected. */
    public void drawPalette(int selectedColor, int[] colors) {
        removeAllViews();
        if (colors == null) return;
        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            // A new row starts every columns swatches, so 7 colours in 4 columns give rows of 4
            // and 3.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView swatch = new ImageView(getContext());
            swatch.setImageDrawable(new ColorSwatchDrawable(getResources(), colors[i]));
            swatch.setTag(colors[i]);
            // Colours are compared as exact ints, so one that differs from selectedColor only in
            // alpha is not marked.
            swatch.setSelected(colors[i] == selectedColor);
            swatch.setContentDescription(colors[i] == selectedColor ? "selected" : null);
            swatch.setOnClickListener(this);
            row.addView(swatch, new LayoutParams(swatchSize, swatchSize));
        }
        if (isMainPalette) {
            // When the last row is full, or there were no colours and row is still null, the
            // custom cell gets a row of its own. Otherwise it fills a free slot in the last row.
            if (colors.length % columns == 0) addView(row = new LinearLayout(getContext()));
            TextView custom = new TextView(getContext());
            custom.setText(R.string.color_picker_custom);
            custom.setTextSize(12);
            custom.setGravity(Gravity.CENTER);
            // Its click goes to an ActionClickListener with kind 10 instead of this palette's
            // onClick, so it never reaches the listener as a colour.
            custom.setOnClickListener(new ActionClickListener(this, 10));
            row.addView(custom, new LayoutParams(swatchSize, swatchSize));
        }
    }

    @Override
    public void onClick(View v) {
        // Until init sets a listener, taps do nothing.
        if (listener != null) listener.onColorSelected((Integer) v.getTag());
    }
}
