/*
 * Exercises PrimeProActivity against BillingClientImpl, whose served product details, SKU details
 * and purchases are lists that the tests fill before starting the activity. A plan's price comes
 * from served store details when there are any, otherwise from a stored preference, otherwise from
 * a built-in value, and store prices are written back to preferences. Purchases served in state 1
 * set the matching preference flags. Buying a plan ends in a broadcast that carries a fail code.
 * Inset handling is checked through the static applyInsetsPadding.
 */
package com.zalmerix.launcher.prime

import android.graphics.Insets
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.WindowInsets
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.zalmerix.launcher.R
import com.zalmerix.launcher.billing.Security
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PrimeProActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * The served lists are held on the class and outlive a single test, so they are emptied both
     * before and after each test.
     */
    @Before
    @After
    fun reset() {
        BillingClientImpl.servedProductDetails.clear()
        BillingClientImpl.servedSkuDetails.clear()
        BillingClientImpl.servedPurchases.clear()
    }

    private fun start(): PrimeProActivity {
        val activity = Robolectric.buildActivity(PrimeProActivity::class.java).setup().get()
        // Runs the callbacks the activity posted during setup, so served prices and purchases are
        // applied before the asserts run.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun showsPlansWithBuiltInOrStoredPricesAndStaysUnpaid() {
        // An empty stored price counts as none, so the year falls back to its built-in value. The
        // stored month price, on the other hand, replaces the built-in one.
        prefs.edit().putString("month_sub_price", "€2.5").putString("year_sub_price", "").commit()
        val binding = start().binding
        assertEquals("\$6.9", binding.ppvYear.getPrice())
        assertEquals("€2.5", binding.ppvMonth.getPrice())
        assertEquals("\$12.9", binding.ppvForever.getPrice())
        assertTrue(binding.ppvYear.isSelected)
        assertEquals(7, binding.vpInfo.adapter!!.itemCount)
        // The default here is true, so this assert passes only if the activity explicitly wrote
        // false.
        assertFalse(prefs.getBoolean(Security.PREF_SUBSCRIBED, true))
        assertFalse(prefs.getBoolean(Security.PREF_PRIME_PURCHASED, false))
    }

    @Test
    fun eachPlanClickSelectsOnlyThatPlan() {
        val binding = start().binding
        val plans = listOf(binding.ppvForever, binding.ppvMonth, binding.ppvYear)
        for (plan in plans) {
            plan.performClick()
            // Filtering the three plans for selected ones must leave exactly the plan just
            // clicked, which shows that the earlier selection was cleared.
            assertEquals(listOf(plan), plans.filter { it.isSelected })
        }
    }

    @Test
    fun buyingThePlanEndsUnpaidWithTheScreensToast() {
        val activity = start()
        activity.binding.ppvForever.performClick()
        activity.binding.tvContinue.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tapped plan's product key is kept on the class, where it outlives the activity.
        assertEquals("newlook_prime_all", PrimeProActivity.lastClickPrimeKey)
        assertEquals(app.getString(R.string.google_play_not_installed), ShadowToast.getTextOfLatestToast())
        // With no details served for the product, the last broadcast the app sent carries
        // ITEM_UNAVAILABLE as its fail code.
        assertEquals(BillingResponseCode.ITEM_UNAVAILABLE, shadowOf(app).broadcastIntents.last().getIntExtra("fail_code", 0))

        // With the plan's details served, the flow is asked for and the store does not start it.
        BillingClientImpl.servedProductDetails += ProductDetails(
            """{"productId":"newlook_prime_all","type":"inapp","oneTimePurchaseOfferDetails":{"formattedPrice":"€15"}}""")
        // A fresh activity picks up the newly served details, and the same taps now end in
        // BILLING_UNAVAILABLE instead.
        val second = start()
        second.binding.ppvForever.performClick()
        second.binding.tvContinue.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BillingResponseCode.BILLING_UNAVAILABLE, shadowOf(app).broadcastIntents.last().getIntExtra("fail_code", 0))
        assertFalse(prefs.getBoolean(Security.PREF_PRIME_PURCHASED, false))
    }

    @Test
    fun storePricesReplaceTheBuiltInOnesAndAreKept() {
        BillingClientImpl.servedProductDetails += listOf(
            ProductDetails("""{"productId":"newlook_prime_all","type":"inapp","oneTimePurchaseOfferDetails":{"formattedPrice":"€15"}}"""),
            ProductDetails("""{"productId":"pie_launcher_subscription_yearly","type":"subs","subscriptionOfferDetails":[{"offerToken":"y",
                "pricingPhases":[{"formattedPrice":"Free","billingPeriod":"P1W"},{"formattedPrice":"€8","billingPeriod":"P1Y"}]}]}""")
        )
        val activity = start()
        assertEquals("€15", activity.binding.ppvForever.getPrice())
        // The yearly offer's first phase is a free week. The price shown is the €8 of the P1Y
        // phase, not "Free".
        assertEquals("€8", activity.binding.ppvYear.getPrice())
        // No monthly details are served, so the built-in month price stays and nothing is stored
        // for the month.
        assertEquals("\$1.9", activity.binding.ppvMonth.getPrice())
        assertEquals("€8", prefs.getString("year_sub_price", null))
        assertNull(prefs.getString("month_sub_price", null))

        // Without the product details feature, prices come as SKU details.
        activity.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK),
            mutableListOf(SkuDetails("""{"productId":"pie_launcher_subscription_month","price":"€3"}""")))
        // Idling runs the work that the SKU response posted. After that, €3 is both shown and
        // stored as the month price.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("€3", activity.binding.ppvMonth.getPrice())
        assertEquals("€3", prefs.getString("month_sub_price", null))
    }

    @Test
    fun onlyPurchasedProductsAreRecorded() {
        BillingClientImpl.servedPurchases += listOf(
            Purchase("""{"productIds":["pie_launcher_subscription_yearly"],"purchaseState":2}"""),
            Purchase("""{"productIds":["newlook_ad_free"],"purchaseState":1}""")
        )
        // Only the purchase in state 1 is recorded. The yearly subscription in state 2 leaves the
        // subscribed flag false, while the ad-free product in state 1 sets the remove-ad flag.
        start()
        assertFalse(prefs.getBoolean(Security.PREF_SUBSCRIBED, true))
        assertTrue(prefs.getBoolean(Security.PREF_REMOVE_AD, false))

        // This purchase is appended to the list, so the second start is served all three
        // purchases.
        BillingClientImpl.servedPurchases += Purchase("""{"productIds":["newlook_prime_all"],"purchaseState":1}""")
        start()
        assertTrue(prefs.getBoolean(Security.PREF_SUBSCRIBED, false))
        assertTrue(prefs.getBoolean(Security.PREF_PRIME_PURCHASED, false))
        // Recording the prime product also shows the thank-you toast.
        assertEquals(app.getString(R.string.thank_to_support), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun insetsPadTheTopAndBottomAndKeepTheSides() {
        val activity = start()
        val view = View(activity).apply { setPadding(1, 2, 3, 4) }
        val insets = WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 10, 0, 20)).build()
        // insets come again on rotation or a layout request: the bottom inset is not added twice
        repeat(2) { PrimeProActivity.applyInsetsPadding(2000, activity, view, insets) }
        // Left and right keep 1 and 3. The top becomes the inset 10, replacing the 2. The bottom
        // is the original 4 plus the inset 20, which gives 24 after both calls rather than 44.
        assertEquals(listOf(1, 10, 3, 24), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
    }
}
