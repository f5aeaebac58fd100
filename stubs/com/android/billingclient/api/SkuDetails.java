package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Billing's SkuDetails (billing is not rebuilt here), read from a JSON
 * object with productId, type and price. Only a test makes one.
 */
public final class SkuDetails {
    private final JSONObject json;

    /**
     * No empty productId check here, unlike Play Billing, which throws.
     */
    public SkuDetails(String jsonText) throws JSONException {
        json = new JSONObject(jsonText);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPrice() {
        return json.optString("price");
    }

    @Override
    public String toString() {
        return "SkuDetails" + json;
    }
}
