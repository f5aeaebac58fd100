/*
 * Serves every query from static lists that a test fills, posting each answer to the main looper
 * after the call returns. Only startConnection and endConnection change the connection state.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing's client implementation (billing is not rebuilt here). It
 * answers unpaid: it connects, serves no product details, SKU details or purchases, and a
 * purchase flow never starts (BILLING_UNAVAILABLE: there is no store on this device). Only a
 * test's own call fills the served lists below. Answers come on the main thread, after the call.
 */
public final class BillingClientImpl extends BillingClient {
    /** Product details, SKU details and owned purchases served: empty unless a test adds some. */
    public static final List<ProductDetails> servedProductDetails = new ArrayList<>();
    public static final List<SkuDetails> servedSkuDetails = new ArrayList<>();
    public static final List<Purchase> servedPurchases = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    /**
     * Both arguments are dropped here, so the purchases-updated listener is never called, unlike
     * Play Billing, which reports purchase results to it.
     */
    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private BillingResult state() {
        return connected ? result(BillingResponseCode.OK, "")
            : result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
    }

    /** Logs a failed call: which API (24: SKU details query), why (8: timed out), what it gave. */
    public void B(int api, int reason, BillingResult result) {
        android.util.Log.w("BillingClient", "api " + api + " failed (" + reason + "): " + result.getResponseCode());
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        handler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return state();
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : servedProductDetails) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                if (product.productId.equals(details.getProductId()) && product.productType.equals(details.getProductType())) {
                    found.add(details);
                }
            }
        }
        BillingResult state = state();
        handler.post(() -> listener.onProductDetailsResponse(state, connected ? found : new ArrayList<>()));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : servedSkuDetails) {
            if (params.skusList.contains(details.getSku())) found.add(details);
        }
        BillingResult state = state();
        handler.post(() -> listener.onSkuDetailsResponse(state, connected ? found : null));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = connected ? new ArrayList<>(servedPurchases) : new ArrayList<>();
        BillingResult state = state();
        handler.post(() -> listener.onQueryPurchasesResponse(state, owned));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return connected ? result(BillingResponseCode.BILLING_UNAVAILABLE, "no store on this device") : state();
    }
}
