/*
 * Builds the dialog in code, configures it through arguments and public fields, and shows it at
 * once under the tag color_picker. The dialog is returned so the caller can keep or dismiss it.
 */
package com.liblauncher.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zalmerix.launcher.R;

import app.colorpicker.ColorPickerDialog;

/** Opens the palette colour picker and hands the picked colour to a ColorPickerListener. */
public final class ColorPickerLayout {
    private ColorPickerLayout() {}

    public static ColorPickerDialog showDialog(Context context, int color, boolean showAlpha, ColorPickerListener listener) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle args = new Bundle();
        args.putInt("title_id", R.string.color_picker_default_title);
        args.putInt("columns", 5);
        args.putInt("size", 0);
        dialog.setArguments(args);
        dialog.colors = ColorPickerDialog.DEFAULT_COLORS;
        dialog.selectedColor = color;
        dialog.showAlpha = showAlpha;
        // A null listener throws here, because the bound method reference needs its receiver.
        dialog.listener = listener::setColor;
        // context must be an Activity or the cast throws; the framework fragment manager hosts the
        // dialog.
        dialog.show(((Activity) context).getFragmentManager(), "color_picker");
        return dialog;
    }
}
