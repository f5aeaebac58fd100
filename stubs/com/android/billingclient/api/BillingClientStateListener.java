package com.android.billingclient.api;

/** Stand-in for Google Play Billing's connection listener (billing is not rebuilt here). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
