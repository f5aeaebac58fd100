/*
 * Wraps a BillingClient that has this object as its purchase listener and connects it at
 * construction. After a successful connection the screen is told it is ready, then owned in-app
 * and subscription purchases are fetched and handed over in one list. Price queries, in both the
 * product-details and the older SKU-details form, cache each answer by id, and
 * initiatePurchaseFlow can buy only ids found in those caches. New purchases reach the screen
 * through BillingUpdatesListener, and failures other than a user cancel become a broadcast.
 */
package com.zalmerix.launcher.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connects the prime screen to Google Play Billing: tells the screen when the client is ready,
 * hands it the owned purchases, queries prices, and starts the purchase flow of a product whose
 * details it has. A purchase that cannot start is broadcast to the screen as
 * "&lt;screen class&gt;com.zalmerix.launcher.SEND_PURCHASE_FAIL_INTENT" with the int extra fail_code.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Appended to the screen's class name to form the action, so each screen listens for its own
     * failure action.
     */
    public static final String ACTION_PURCHASE_FAIL_SUFFIX = "com.zalmerix.launcher.SEND_PURCHASE_FAIL_INTENT";

    /**
     * Implemented by the screen: setup finished comes once per successful connection, and purchase
     * updates come for the owned purchases and for each completed flow.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(ArrayList<?> purchases);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mListener;
    private final BillingClient mBillingClient;
    /**
     * Product details keyed by product id, filled by queryProductDetailsAsync and read by
     * initiatePurchaseFlow; a repeated id keeps the latest answer.
     */
    private final Map<String, ProductDetails> mProductDetails = new HashMap<>();
    /**
     * The same for SKU details, keyed by SKU and filled by querySkuDetailsAsync.
     */
    private final Map<String, SkuDetails> mSkuDetails = new HashMap<>();

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        mActivity = activity;
        mListener = listener;
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The screen hears that the client is ready before the owned purchases are
                    // asked for.
                    mListener.onBillingClientSetupFinished();
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Hands the screen the purchases the user owns, in-app and subscriptions together. */
    private void queryPurchases() {
        ArrayList<Purchase> owned = new ArrayList<>();
        // The subscription query starts only inside the in-app callback, so the two lists are
        // joined in order and the listener is called once, after both answers.
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            (inappResult, inapp) -> {
                owned.addAll(inapp);
                mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                    (subsResult, subs) -> {
                        owned.addAll(subs);
                        mListener.onPurchasesUpdated(owned);
                    });
            });
    }

    public boolean areProductsDetailsSupported() {
        return mBillingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).getResponseCode()
            == BillingClient.BillingResponseCode.OK;
    }

    /** One query a product type; each answer goes to the listener, and its details are kept for buying. */
    public void queryProductDetailsAsync(ArrayList<String> inappIds, ArrayList<String> subsIds, ProductDetailsResponseListener listener) {
        // Wraps the caller's listener so the details are cached before the caller sees them.
        ProductDetailsResponseListener keeping = (billingResult, list) -> {
            for (ProductDetails details : list) mProductDetails.put(details.getProductId(), details);
            listener.onProductDetailsResponse(billingResult, list);
        };
        // Two independent queries: the caller's listener runs twice, once per product type, in
        // whatever order the answers arrive.
        mBillingClient.queryProductDetailsAsync(productParams(inappIds, BillingClient.ProductType.INAPP), keeping);
        mBillingClient.queryProductDetailsAsync(productParams(subsIds, BillingClient.ProductType.SUBS), keeping);
    }

    private static QueryProductDetailsParams productParams(List<String> ids, String type) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(products).build();
    }

    public void querySkuDetailsAsync(String skuType, ArrayList<String> skuIds, SkuDetailsResponseListener listener) {
        mBillingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuIds).setType(skuType).build(),
            (billingResult, list) -> {
                // The SKU list can be null, so it is checked before caching; the caller still
                // receives the null.
                if (list != null) for (SkuDetails details : list) mSkuDetails.put(details.getSku(), details);
                listener.onSkuDetailsResponse(billingResult, list);
            });
    }

    /** Starts the purchase flow of a product whose details came from a query; else the purchase fails. */
    public void initiatePurchaseFlow(String productId) {
        ProductDetails product = mProductDetails.get(productId);
        SkuDetails sku = mSkuDetails.get(productId);
        // With neither kind of details cached the flow cannot be built, so the screen gets
        // ITEM_UNAVAILABLE.
        if (product == null && sku == null) {
            sendPurchaseFail(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
        // Product details take precedence when an id is in both caches.
        if (product != null) {
            BillingFlowParams.ProductDetailsParams.Builder productParams =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product);
            List<ProductDetails.SubscriptionOfferDetails> offers = product.getSubscriptionOfferDetails();
            // Only subscriptions carry offers; the first offer's token is used, and in-app
            // products leave it unset.
            if (offers != null && !offers.isEmpty()) productParams.setOfferToken(offers.get(0).getOfferToken());
            params.setProductDetailsParamsList(Collections.singletonList(productParams.build()));
        } else {
            params.setSkuDetails(sku);
        }
        BillingResult result = mBillingClient.launchBillingFlow(mActivity, params.build());
        // A flow that fails to launch is reported at once; the outcome of a launched flow arrives
        // in onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) sendPurchaseFail(result.getResponseCode());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            mListener.onPurchasesUpdated(new ArrayList<>(purchases));
        } else if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
            sendPurchaseFail(code);
        }
    }

    private void sendPurchaseFail(int failCode) {
        // setPackage keeps the broadcast inside this app.
        mActivity.sendBroadcast(new Intent(mActivity.getClass().getName() + ACTION_PURCHASE_FAIL_SUFFIX)
            .setPackage(mActivity.getPackageName())
            .putExtra("fail_code", failCode));
    }
}
