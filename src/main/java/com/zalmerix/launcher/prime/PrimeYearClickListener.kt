/*
 * Makes the yearly plan the only selected one, so PrimeClickListener's buy step resolves to the
 * yearly product.
 */
package com.zalmerix.launcher.prime

import android.view.View

/** Selects the yearly plan of the prime screen. */
class PrimeYearClickListener(@JvmField val activity: PrimeProActivity, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.binding.ppvYear.isSelected = true
        activity.binding.ppvMonth.isSelected = false
        activity.binding.ppvForever.isSelected = false
    }
}
