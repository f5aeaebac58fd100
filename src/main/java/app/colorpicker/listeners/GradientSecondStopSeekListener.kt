/*
 * Binds a SeekBar to the second gradient stop, like the first-stop listener but writing offsets[1]
 * and secondFraction. A nonzero mode sets the second fraction and returns early; mode 0 falls
 * through to the offset code below, and releasing the thumb repeats the write with the final
 * progress.
 */
package app.colorpicker.listeners

import android.widget.SeekBar
import com.lib.liveeffect.views.ColorGradientPickerLayout
import app.colorpicker.views.GradientPickerViews

class GradientSecondStopSeekListener(
    private val layout: ColorGradientPickerLayout,
    private val views: GradientPickerViews,
    private val mode: Int) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        when {
            mode != 0 -> {
                // Example: progress 30 gives 0.3, with 30 shown in the label.
                val fraction = progress / 100.0f

                val layout = this.layout

                layout.gradient.secondFraction = fraction
                views.secondFractionText.text = java.lang.String.valueOf(progress)

                layout.updateGradient()

                return
            }

        }

        // progress 0..100 maps to an offset of -0.5..0.5
        val position = progress - 50
        val layout = this.layout
        // Example: progress 75 gives position 25, stored as 0.25 and shown as 25.
        layout.gradient.offsets[1] = (position / 100.0f)

        views.secondOffsetText.text = java.lang.String.valueOf(position)
        layout.updateGradient()
    }

    override fun onStartTrackingTouch(bar: SeekBar) {
        when {
            // Both modes end without effect, so starting a drag changes nothing.
            mode != 0 -> return

        }
    }

    override fun onStopTrackingTouch(bar: SeekBar) {
        when {
            mode != 0 -> {
                val fraction = bar.progress / 100.0f

                val layout = this.layout

                layout.gradient.secondFraction = fraction
                views.secondFractionText.text = java.lang.String.valueOf(bar.progress)

                layout.updateGradient()

                return
            }

        }

        val position = bar.progress - 50
        val layout = this.layout
        layout.gradient.offsets[1] = position / 100.0f

        views.secondOffsetText.text = java.lang.String.valueOf(position)
        layout.updateGradient()
    }
}
