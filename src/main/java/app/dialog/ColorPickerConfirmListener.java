/*
 * Reads layout.currentColor when OK is clicked, not when the listener is built, so the listener
 * gets the colour the layout holds at that moment.
 */
package app.dialog;

import android.content.DialogInterface;

import app.colorpicker.ColorSelectionListener;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerLayout;

/** The colour dialog's OK: hands the layout's colour to the listener. */
public class ColorPickerConfirmListener implements DialogInterface.OnClickListener {
    private final ColorSelectionListener listener;
    private final ColorPickerLayout layout;

    public ColorPickerConfirmListener(ColorSelectionListener listener, ColorPickerLayout layout) {
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorSelected(layout.currentColor);
    }
}
