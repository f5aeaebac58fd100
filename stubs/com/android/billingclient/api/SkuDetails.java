/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.android.billingclient.api;

public class SkuDetails {
}
