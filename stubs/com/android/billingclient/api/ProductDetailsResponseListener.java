package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing's product details listener (billing is not rebuilt here). */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
