/*
 * Handles two prime-screen buttons told apart by kind. Kind 0 makes the forever plan the only
 * selected one. Any other kind maps the selected plan to its product id, stores it in
 * lastClickPrimeKey and starts a purchase for it.
 */
package com.zalmerix.launcher.prime

import android.view.View

/** Kind 0 selects the one-time (forever) plan; kind 1 buys the selected plan. */
class PrimeClickListener(@JvmField val kind: Int, @JvmField val activity: PrimeProActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val binding = activity.binding
        if (kind == 0) {
            binding.ppvForever.isSelected = true
            binding.ppvMonth.isSelected = false
            binding.ppvYear.isSelected = false
            return
        }
        // Yearly is the fallback, so a tap with no plan selected buys yearly.
        PrimeProActivity.lastClickPrimeKey = when {
            binding.ppvForever.isSelected -> "newlook_prime_all"
            binding.ppvMonth.isSelected -> "pie_launcher_subscription_month"
            else -> "pie_launcher_subscription_yearly"
        }
        activity.mBillingManager.initiatePurchaseFlow(PrimeProActivity.lastClickPrimeKey)
    }
}
