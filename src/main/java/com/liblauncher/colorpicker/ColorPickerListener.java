/*
 * Single-method interface, so lambdas and method references implement it.
 */
package com.liblauncher.colorpicker;

/** Receives the colour chosen in ColorPickerLayout's dialog. */
public interface ColorPickerListener {
    void setColor(int color);
}
