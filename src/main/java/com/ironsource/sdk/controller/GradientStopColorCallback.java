/*
 * Writes the picked colour into the gradient's colour array at index, then has the layout apply it
 * through updateGradient. index must lie inside that array.
 */
package com.ironsource.sdk.controller;

import com.lib.liveeffect.views.ColorGradientPickerLayout;

import app.colorpicker.callbacks.ValueCallback;

/** The app's own callback (not the ads SDK's): a picked colour becomes stop `index` of the gradient. */
public final class GradientStopColorCallback implements ValueCallback<Integer> {
    public final ColorGradientPickerLayout layout;
    public final int index;

    public GradientStopColorCallback(ColorGradientPickerLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void invoke(Integer value) {
        // Auto-unboxing means a null value would throw here.
        layout.gradient.colors[index] = value;
        layout.updateGradient();
    }
}
