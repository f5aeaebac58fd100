/*
 * Binds a SeekBar to the first gradient stop: mode 0 moves its offset and any other mode sets the
 * first fraction. Each change writes the gradient, updates the matching label in
 * GradientPickerViews and calls updateGradient, and releasing the thumb repeats the same write
 * with the bar's final progress.
 */
package app.colorpicker.listeners

import android.widget.SeekBar
import com.lib.liveeffect.views.ColorGradientPickerLayout
import app.colorpicker.views.GradientPickerViews

class GradientFirstStopSeekListener(
    private val layout: ColorGradientPickerLayout,
    private val views: GradientPickerViews,
    private val mode: Int) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // progress 0..100 maps to an offset of -0.5..0.5
                val position = progress - 50
                val layout = this.layout
                // Float division, so progress 80 gives position 30 and offset 0.3, while progress
                // 20 gives -30 and -0.3 rather than truncating to 0.
                layout.gradient.offsets[0] = (position / 100.0f)
                views.firstOffsetText.text = java.lang.String.valueOf(position)

                layout.updateGradient()

                return
            }

            else -> {
                // Progress 0..100 becomes a fraction 0.0..1.0; e.g. 65 gives 0.65 and the label
                // shows 65.
                val fraction = progress / 100.0f
                val layout = this.layout
                layout.gradient.firstFraction = fraction
                views.firstFractionText.text = java.lang.String.valueOf(progress)

                layout.updateGradient()

                return
            }
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar) {

        when (mode) {
            // Both branches return at once, so starting a drag changes nothing.
            0 -> return

            else -> return
        }
    }

    override fun onStopTrackingTouch(bar: SeekBar) {

        when (mode) {

            0 -> {
                val position = bar.progress - 50

                val layout = this.layout
                layout.gradient.offsets[0] = (position / 100.0f)
                views.firstOffsetText.text = java.lang.String.valueOf(position)

                layout.updateGradient()

                return
            }

            else -> {
                val fraction = bar.progress / 100.0f

                val layout = this.layout
                layout.gradient.firstFraction = fraction
                views.firstFractionText.text = java.lang.String.valueOf(bar.progress)

                layout.updateGradient()

                return
            }
        }
    }
}
