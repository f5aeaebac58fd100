/*
 * Handles a click on a gradient control: a nonzero mode switches the gradient to type 2 and shows
 * the sweep options in place of the linear ones, while mode 0 opens a color picker for a gradient
 * stop.
 */
package app.colorpicker.listeners

import android.view.View
import com.ironsource.sdk.controller.GradientStopColorCallback
import com.lib.liveeffect.views.ColorGradientPickerLayout

class GradientClickListener(
    private val layout: ColorGradientPickerLayout,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val layout = this.layout

        when {
            mode != 0 -> {
                layout.gradient.type = 2

                layout.binding!!.linearOptions.visibility = View.GONE
                layout.binding!!.sweepOptions.visibility = View.VISIBLE

                layout.updateGradient()

                return
            }

        }

        layout.showColorPicker(GradientStopColorCallback(layout, 2))

    }
}
