/*
 * Tests TestPrimeActivity, whose prices and purchases go through a BillingManager backed by
 * BillingClientImpl's served lists. Results arrive later than the click or setup that asks for
 * them, so the tests poll with idleUntil. Purchase outcomes come as PurchaseEvent values on the
 * manager's purchaseEvents flow, which one test collects. Each test clears the manager and the
 * served lists, so nothing from an earlier test leaks in.
 */
package com.zalmerix.launcher.prime

import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestPrimeActivityTest {
    @Before
    @After
    fun reset() {
        // The manager is held on the class; clearing it means the next activity starts without a
        // manager left over from an earlier test.
        BillingManager.INSTANCE = null
        BillingClientImpl.servedProductDetails.clear()
        BillingClientImpl.servedPurchases.clear()
    }

    /** Runs the main looper until the condition holds: the price queries run on an IO thread. */
    private fun idleUntil(condition: () -> Boolean) {
        // Gives up after five seconds without failing, so a condition that is still false shows up
        // in the asserts that follow.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(5)
        }
    }

    private fun start() = Robolectric.buildActivity(TestPrimeActivity::class.java).setup().get()

    @Test
    fun showsPlansWithBuiltInPricesWhenBillingServesNoDetails() {
        val binding = start().binding
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("\$6.9", binding.ppvYear.getPrice())
        // No month price is stored in this test, so the month shows its built-in $1.9.
        assertEquals("\$1.9", binding.ppvMonth.getPrice())
        assertEquals("\$12.9", binding.ppvForever.getPrice())
        assertTrue(binding.ppvYear.isSelected)
        assertEquals(7, binding.vpInfo.adapter!!.itemCount)
    }

    @Test
    fun servedProductDetailsReplaceThePricesByBillingPeriod() {
        BillingClientImpl.servedProductDetails += listOf(
            ProductDetails("""{"productId":"newlook_prime_all","type":"inapp","oneTimePurchaseOfferDetails":{"formattedPrice":"€15"}}"""),
            ProductDetails("""{"productId":"pie_launcher_subscription_yearly","type":"subs","subscriptionOfferDetails":[{"offerToken":"y",
                "pricingPhases":[{"formattedPrice":"Free","billingPeriod":"P1W"},{"formattedPrice":"€8","billingPeriod":"P1Y"}]}]}"""),
            ProductDetails("""{"productId":"pie_launcher_subscription_month","type":"subs","subscriptionOfferDetails":[{"offerToken":"m",
                "pricingPhases":[{"formattedPrice":"€2","billingPeriod":"P1M"}]}]}""")
        )
        val binding = start().binding
        // Waits until all three prices have arrived. The yearly plan shows the €8 of its P1Y phase
        // rather than the free P1W one, and the monthly plan shows the €2 of its P1M phase.
        idleUntil { binding.ppvForever.getPrice() == "€15" && binding.ppvYear.getPrice() == "€8" && binding.ppvMonth.getPrice() == "€2" }
        assertEquals("€15", binding.ppvForever.getPrice())
        assertEquals("€8", binding.ppvYear.getPrice())
        assertEquals("€2", binding.ppvMonth.getPrice())
    }

    @Test
    fun selectingAPlanAndBuyingItEndsUnpaid() {
        val activity = start()
        val events = mutableListOf<BillingManager.PurchaseEvent>()
        // Collecting in the activity's lifecycleScope records every PurchaseEvent the manager
        // emits while the activity is alive.
        activity.lifecycleScope.launch { activity.billingManager.purchaseEvents.collect { events += it } }
        val binding = activity.binding
        binding.ppvMonth.performClick()
        assertTrue(binding.ppvMonth.isSelected)
        assertFalse(binding.ppvYear.isSelected || binding.ppvForever.isSelected)

        binding.tvContinue.performClick()
        idleUntil { events.isNotEmpty() }
        // single() also fails if more than one event arrived, so the first tap must have produced
        // exactly one result.
        assertEquals(BillingResponseCode.ITEM_UNAVAILABLE, events.single().billingResult.responseCode)

        // With the product's details served, the flow is asked for and the store does not start it.
        BillingClientImpl.servedProductDetails += ProductDetails(
            """{"productId":"pie_launcher_subscription_month","type":"subs","subscriptionOfferDetails":[{"offerToken":"m","pricingPhases":[]}]}""")
        // An offer whose pricingPhases list is empty is enough to get past the ITEM_UNAVAILABLE
        // case.
        binding.tvContinue.performClick()
        idleUntil { events.size == 2 }
        assertEquals(BillingResponseCode.BILLING_UNAVAILABLE, events[1].billingResult.responseCode)
        // Neither of the two failures carries any purchases.
        assertTrue(events.all { it.purchases.isEmpty() })
    }

    @Test
    fun switchClickListenerKindZeroSelectsOnlyTheMonthlyPlan() {
        val activity = start()
        // Forever starts out selected, so the listener must both select the month and clear the
        // other plan.
        val binding = activity.binding.apply { ppvForever.isSelected = true }
        SwitchClickListener(activity, 0).onClick(binding.ppvMonth)
        assertEquals(listOf(binding.ppvMonth), listOf(binding.ppvYear, binding.ppvMonth, binding.ppvForever).filter { it.isSelected })
    }

    @Test
    fun premiumOnlyForAPurchasedPrimeProduct() {
        val manager = start().billingManager
        // Runs the main-looper work left over from setup before the purchase queries start.
        shadowOf(Looper.getMainLooper()).idle()
        fun premiumWith(json: String?): Boolean {
            BillingClientImpl.servedPurchases.clear()
            json?.let { BillingClientImpl.servedPurchases += Purchase(it) }
            var result: Boolean? = null
            // isPremiumUser runs through runBlocking on its own thread, which leaves the test
            // thread free to idle the main looper while the call waits.
            val thread = Thread { result = runBlocking { manager.isPremiumUser() } }.apply { start() }
            idleUntil { !thread.isAlive }
            // If the thread has not finished within idleUntil's five seconds, result is still null
            // and this line throws.
            return result!!
        }
        assertFalse(premiumWith(null))
        // Among these four cases, neither the prime product in state 2 nor the purchased ad-free
        // product counts; only the yearly subscription in state 1 makes the user premium.
        assertFalse(premiumWith("""{"productIds":["newlook_prime_all"],"purchaseState":2}"""))
        assertFalse(premiumWith("""{"productIds":["newlook_ad_free"],"purchaseState":1}"""))
        assertTrue(premiumWith("""{"productIds":["pie_launcher_subscription_yearly"],"purchaseState":1}"""))
    }
}
