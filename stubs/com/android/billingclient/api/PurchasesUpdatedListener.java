package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing's purchase listener (billing is not rebuilt here). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
