/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetailsResult {
    public final BillingResult billingResult;
    public final List<ProductDetails> productDetailsList;

    public ProductDetailsResult(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        this.billingResult = billingResult;
        this.productDetailsList = productDetailsList;
    }
}
