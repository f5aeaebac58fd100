package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing's SKU details listener (billing is not rebuilt here). */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
