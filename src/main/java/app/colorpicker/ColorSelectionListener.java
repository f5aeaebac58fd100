/*
 * ColorPickerConfirmListener calls this with the picker layout's currentColor when OK is pressed.
 */
package app.colorpicker;

/** Told of the colour picked in a palette. */
public interface ColorSelectionListener {
    void onColorSelected(int color);
}
