/*
 * Wraps the billing client behind coroutines and flows. startConnection builds the client that the
 * queries and the purchase flow then use. Being a cold callbackFlow, it only connects once
 * collected, and disconnect ends that same client. Queries suspend until the client's callback
 * resumes them. Purchase results from the store's listener and from launches that fail to start
 * meet in one shared flow. INSTANCE is a static slot that starts null.
 */
package com.zalmerix.launcher.prime

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Google Play Billing for TestPrimeActivity, as coroutines and flows: connection events, price
 * queries, owned purchases and the purchase flow. Every purchase outcome, a failed start
 * included, is emitted on purchaseEvents.
 */
class BillingManager(context: Context) : PurchasesUpdatedListener {
    /**
     * The application context is kept rather than the one passed in, so a manager that outlives an
     * activity does not hold that activity; every client is built from it.
     */
    private val appContext = context.applicationContext
    /**
     * Replaced on each startConnection; every other call goes to whichever client is current.
     */
    private var billingClient: BillingClient = newClient()

    /**
     * extraBufferCapacity lets tryEmit from the listener succeed while up to 8 events wait for
     * slow collectors. With no subscriber at all, events are dropped, since this flow keeps no
     * replay.
     */
    private val _purchaseEvents = MutableSharedFlow<PurchaseEvent>(extraBufferCapacity = 8)
    val purchaseEvents: SharedFlow<PurchaseEvent> = _purchaseEvents

    /** The outcome of a purchase: the store's answer and the purchases it made, if any. */
    data class PurchaseEvent(val billingResult: BillingResult, val purchases: List<Purchase>)

    /**
     * Registers this manager as the purchases listener, so every client it builds reports to
     * onPurchasesUpdated.
     */
    private fun newClient() = BillingClient.newBuilder(appContext).setListener(this).build()

    /** Connects with a new client (an ended one cannot reconnect) and reports each change. */
    fun startConnection(): Flow<BillingConnectEvent> = callbackFlow {
        /**
         * The field is swapped before connecting, so the queries and purchase flow that follow use
         * this collection's client.
         */
        billingClient = newClient()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // trySend never suspends inside the callback. Any non-OK setup code, not only a
                // lost service, becomes Disconnected, so collectors get no reason code.
                trySend(
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) BillingConnectEvent.Connected
                    else BillingConnectEvent.Disconnected
                )
            }

            override fun onBillingServiceDisconnected() {
                trySend(BillingConnectEvent.Disconnected)
            }
        })
        /**
         * Keeps the flow open so later disconnects still arrive. Cancelling the collector closes
         * the flow, but the empty block leaves the client running until disconnect.
         */
        awaitClose { }
    }

    fun disconnect() {
        billingClient.endConnection()
    }

    /**
     * Builds one product entry per id, all of the same type, so in-app and subscription ids need
     * separate calls. Resumes with the list on OK and null on any other code, so null means a
     * failed query while an empty list means nothing matched.
     */
    suspend fun queryProductDetails(productType: String, productIds: List<String>): List<ProductDetails>? {
        val params = QueryProductDetailsParams.newBuilder().setProductList(productIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        }).build()
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryProductDetailsAsync(params) { billingResult, list ->
                continuation.resume(if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) list else null)
            }
        }
    }

    /**
     * The result code is ignored and the callback's list is returned as is. isPremiumUser runs
     * this twice in turn, for in-app products and then subscriptions, and joins the two lists.
     */
    private suspend fun queryPurchases(productType: String): List<Purchase> = suspendCancellableCoroutine { continuation ->
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build()) { _, list ->
            continuation.resume(list)
        }
    }

    /** True when the user owns a purchased prime product or subscription. */
    suspend fun isPremiumUser(): Boolean =
        (queryPurchases(BillingClient.ProductType.INAPP) + queryPurchases(BillingClient.ProductType.SUBS)).any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.products.any { it in PRIME_PRODUCTS }
        }

    /** Starts the store's purchase flow for the product; a product without details cannot start. */
    suspend fun launchBillingFlow(activity: Activity, productId: String, productType: String) {
        // Looks up only this product. A failed query (null) and an empty result both fall through
        // to an ITEM_UNAVAILABLE result made up here.
        val details = queryProductDetails(productType, listOf(productId))?.firstOrNull()
        val result = if (details == null) {
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                .setDebugMessage("no details for $productId").build()
        } else {
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
            // Only subscriptions carry offer details, so one-time products get no token; for a
            // subscription, the first offer's token is used.
            details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
            // Returns at once with whether the flow could start; the purchase itself arrives later
            // through onPurchasesUpdated.
            billingClient.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
            )
        }
        // A launch that returns OK emits nothing here, because its outcome comes through the
        // listener. emit suspends rather than drops when the buffer is full.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            _purchaseEvents.emit(PurchaseEvent(result, emptyList()))
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Null purchases become an empty list, so collectors never see null.
        _purchaseEvents.tryEmit(PurchaseEvent(billingResult, purchases ?: emptyList()))
    }

    companion object {
        /**
         * A purchase counts as prime in isPremiumUser only in PURCHASED state and with at least
         * one of these products, so pending purchases do not count.
         */
        private val PRIME_PRODUCTS = setOf(
            "newlook_prime_all", "pie_launcher_subscription_yearly", "pie_launcher_subscription_month"
        )

        @JvmField
        var INSTANCE: BillingManager? = null
    }
}
