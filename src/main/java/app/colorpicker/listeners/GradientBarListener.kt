/*
 * Drives a SeekBar in one of three modes: mode 0 sets a gradient's angle, mode 1 its third
 * fraction, and mode 2 saves a corner radius to default shared preferences and refreshes the
 * activity's corner controller. The constructor used decides which pair of objects is held, and
 * the mode decides which casts each callback makes, so the two must match. Modes 0 and 1 write
 * into the layout's gradient, echo the value in a GradientPickerViews label and call
 * updateGradient to redraw.
 */
package app.colorpicker.listeners

import android.preference.PreferenceManager
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.lib.liveeffect.views.ColorGradientPickerLayout
import app.colorpicker.views.GradientPickerViews
import rounded.corners.roundcorner.MainActivity

class GradientBarListener : SeekBar.OnSeekBarChangeListener {
    /**
     * Set at construction; any value other than 0 or 1 takes the preference branch, which needs
     * target to be a MainActivity and view a TextView.
     */
    private val mode: Int
    private val target: Any
    private val view: View

    constructor(activity: MainActivity, view: TextView) {
        this.mode = 2
        this.view = view
        this.target = activity
    }

    constructor(layout: ColorGradientPickerLayout, views: GradientPickerViews, mode: Int) {
        this.mode = mode
        this.view = layout
        this.target = views
    }

    // android.widget.SeekBar.OnSeekBarChangeListener
    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        if (this.mode == 0) {
            // progress 0..360 maps to an angle of -180..180
            val angle = progress - 180
            val layout = this.view as ColorGradientPickerLayout
            layout.gradient.angle = angle
            (this.target as GradientPickerViews).angleText.text = java.lang.String.valueOf(angle)
            layout.updateGradient()
        } else if (this.mode == 1) {
            val fraction = progress / 100.0f
            val layout = this.view as ColorGradientPickerLayout
            layout.gradient.thirdFraction = fraction
            (this.target as GradientPickerViews).thirdFractionText.text = java.lang.String.valueOf(progress)
            layout.updateGradient()
        } else {
            val activity = this.target as MainActivity
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
            // commit writes synchronously, and this runs on every progress change, so a drag
            // writes once per step.
            sharedPref.edit().putInt("pref_corner_radius", progress).commit()
            activity.cornerController.refresh(false, true, false)
            (this.view as TextView).text = progress.toString() + ""
        }
    }

    // android.widget.SeekBar.OnSeekBarChangeListener
    override fun onStartTrackingTouch(bar: SeekBar) {}

    // android.widget.SeekBar.OnSeekBarChangeListener
    override fun onStopTrackingTouch(bar: SeekBar) {
        // Reapplies the final thumb value when a drag ends; mode 2 has no branch there, since each
        // change was already saved.
        this.handleBarReset(bar)
    }

    private fun handleBarReset(bar: SeekBar) {
        if (this.mode == 0) {
            val angle = bar.getProgress() - 180
            val layout = this.view as ColorGradientPickerLayout
            layout.gradient.angle = angle
            (this.target as GradientPickerViews).angleText.text = java.lang.String.valueOf(angle)
            layout.updateGradient()
        } else if (this.mode == 1) {
            // Example: progress 45 gives a fraction of 0.45 while the label shows 45.
            val fraction = bar.getProgress() / 100.0f
            val layout = this.view as ColorGradientPickerLayout
            layout.gradient.thirdFraction = fraction
            (this.target as GradientPickerViews).thirdFractionText.text = java.lang.String.valueOf(bar.getProgress())
            layout.updateGradient()
        }
    }

    private fun handleBarUpdate(bar: SeekBar) {
    }
}
