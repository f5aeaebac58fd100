/*
 * Wraps one SKU's details in a Runnable whose run passes the SKU id and its formatted price to
 * showStorePrice. That static helper serves any caller holding a product id and a price string. It
 * updates the matching plan view and stores the text in default shared preferences.
 */
package com.zalmerix.launcher.prime

import android.preference.PreferenceManager
import com.android.billingclient.api.SkuDetails

/** Kind 1: shows a SKU's store price on its plan and keeps it for the next start. */
class SkuDetailsRunnable(@JvmField val kind: Int, @JvmField val skuDetails: SkuDetails, @JvmField val activity: PrimeProActivity) : Runnable {
    override fun run() {
        showStorePrice(activity, skuDetails.sku, skuDetails.price)
    }

    companion object {
        /**
         * Sets the plan of the product to the price and stores it under the key that onCreate
         * reads back (one_time_price, year_sub_price, month_sub_price). Other products show no price.
         */
        @JvmStatic
        fun showStorePrice(activity: PrimeProActivity, productId: String, price: String) {
            // An unknown id returns before anything is touched, so neither the views nor the
            // preferences change.
            val (view, key) = when (productId) {
                "newlook_prime_all" -> activity.binding.ppvForever to "one_time_price"
                "pie_launcher_subscription_yearly" -> activity.binding.ppvYear to "year_sub_price"
                "pie_launcher_subscription_month" -> activity.binding.ppvMonth to "month_sub_price"
                else -> return
            }
            view.setPrice(price)
            // apply writes asynchronously, so the value is in memory at once but reaches disk
            // later; a later price for the same product overwrites it.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(key, price).apply()
        }
    }
}
