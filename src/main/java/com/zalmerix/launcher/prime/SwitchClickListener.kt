/*
 * Routes clicks to several unrelated screens through a single listener chosen by kind. The obj
 * passed in must match the type that kind expects, or the cast throws. Kind 0 selects the month
 * plan on TestPrimeActivity, kinds 1 to 5 call the matching target, and any other value is treated
 * as a ColorGradientPickerLayout.
 */
package com.zalmerix.launcher.prime

import android.content.Context
import android.content.Intent
import android.view.View

import com.example.feedback_client.FeedbackFAQActivity
import com.example.feedback_client.MainActivity
import com.lib.liveeffect.views.ColorGradientPickerLayout
import com.zalmerix.launcher.iconshape.IconThemeApplyTips
import com.zalmerix.launcher.knowledge.HoroscopeKnowledgeActivity
import com.zalmerix.launcher.welcomeguide.LauncherLoadingTermsView
import com.weather.widget.LiuDigtalClock

class SwitchClickListener(@JvmField val obj: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Selects the month plan and clears the year and forever plans.
                obj as TestPrimeActivity
                obj.binding.ppvMonth.setSelected(true)
                obj.binding.ppvYear.setSelected(false)
                obj.binding.ppvForever.setSelected(false)
            }
            1 -> LiuDigtalClock.handleClick(obj as LiuDigtalClock, view)
            2 -> IconThemeApplyTips.handleClick(obj as IconThemeApplyTips)
            3 -> HoroscopeKnowledgeActivity.openMatching(obj as HoroscopeKnowledgeActivity)
            4 -> {
                val context: Context = obj as MainActivity
                context.startActivity(Intent(context, FeedbackFAQActivity::class.java))
            }
            5 -> LauncherLoadingTermsView.onTaggedClick((obj as LauncherLoadingTermsView))
            else -> {
                // Switches the picker to mode 1 and shows the gradient panel in place of the solid
                // panel before refreshing. binding!! throws if the layout has no binding.
                val layout = obj as ColorGradientPickerLayout
                layout.pickerState.mode = 1
                layout.binding!!.gradientPanel.visibility = View.VISIBLE
                layout.binding!!.solidPanel.visibility = View.GONE
                layout.binding!!.solidPanel.visibility = View.GONE
                layout.updateViews()
            }
        }
    }

}
