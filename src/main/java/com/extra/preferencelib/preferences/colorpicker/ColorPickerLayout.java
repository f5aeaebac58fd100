/*
 * Builds the colour dialog's body in code: a padded vertical layout with the picker on top and,
 * below it, a row that holds the swatch and the hex field. After every touch the picker calls
 * onColorPicked on this parent. That call updates currentColor, recolours and repaints the swatch,
 * and rewrites the hex text. updateHexValue chooses the six- or eight-digit form from the picker's
 * alphaSliderVisible, so the text follows the picker's mode rather than hexEnabled.
 */
package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.colorpicker.ColorSwatchDrawable;

/**
 * The colour dialog's body: the picker, a swatch of the current colour and its hex value
 * (#RRGGBB, or #AARRGGBB with the alpha bar).
 */
public class ColorPickerLayout extends LinearLayout {
    public static int defaultColor = 0xFF2196F3;
    public ColorPickerView colorPickerView;
    public boolean hexEnabled = true;
    public EditText hexInput;
    public ColorSwatchDrawable swatchDrawable;
    public int currentColor = defaultColor;

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16dp in pixels, which also sets the other sizes: the picker is 14 units tall (224dp) and
        // the swatch is 3 units square (48dp). At density 2 the unit is 32px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        colorPickerView = new ColorPickerView(context, null);
        addView(colorPickerView, new LayoutParams(LayoutParams.MATCH_PARENT, pad * 14));
        LinearLayout row = new LinearLayout(context);
        ImageView swatch = new ImageView(context);
        swatchDrawable = new ColorSwatchDrawable(getResources(), currentColor);
        swatch.setImageDrawable(swatchDrawable);
        row.addView(swatch, new LayoutParams(pad * 3, pad * 3));
        hexInput = new EditText(context);
        hexInput.setSingleLine();
        row.addView(hexInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row);
    }

    public void updateHexValue(int color) {
        // With the alpha bar the whole ARGB int is printed, so 0x802196F3 gives #802196F3. Without
        // it the alpha byte is masked off first, so 0xFF2196F3 gives #2196F3.
        hexInput.setText(colorPickerView.alphaSliderVisible ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF));
    }

    /** A colour picked on the picker becomes the current one. */
    void onColorPicked(int color) {
        currentColor = color;
        // Both the drawable's colour field and its selection paint are set before invalidateSelf
        // asks for a redraw, so the swatch shows the new colour.
        swatchDrawable.color = color;
        swatchDrawable.selectionPaint.setColor(color);
        swatchDrawable.invalidateSelf();
        updateHexValue(color);
    }
}
