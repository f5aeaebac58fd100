/*
 * Stores a picked color as the gradient's second color, shows it in the preview swatch and
 * redraws; colors must hold at least two entries and binding must be set.
 */
package app.colorpicker.listeners

import com.lib.liveeffect.views.ColorGradientPickerLayout
import app.colorpicker.callbacks.ValueCallback
import app.colorpicker.ColorSwatchDrawable

class GradientColorCallback(
    private val layout: ColorGradientPickerLayout

) : ValueCallback<Int> {

    override operator fun invoke(value: Int) {
        val layout = this.layout

        layout.gradient.colors[1] = (value)

        val views = layout.binding!!
        views.colorPreview.setImageDrawable(ColorSwatchDrawable(layout.resources, layout.gradient.colors[1]))

        layout.updateGradient()
    }
}
