package com.liblauncher.colorpicker;

/** The same callback under the name some callers use: ColorPickerLayout accepts either. */
public interface OnColorPickedListener extends ColorPickerListener {
}
