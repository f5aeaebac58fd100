/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.android.billingclient.api;

/** Billing's canned results: n is the one a timed-out query reports (SERVICE_TIMEOUT, -3). */
public final class y0_2 {
    public static final BillingResult n = new BillingResult(-3);

    private y0_2() {
    }
}
