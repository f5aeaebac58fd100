package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing's Purchase (billing is not rebuilt here), read from a JSON
 * object with productIds and purchaseState (a PurchaseState value). The stand-in client never
 * makes one: only a test's own call does.
 */
public final class Purchase {
    private final JSONObject json;

    /**
     * Takes only the JSON, unlike Play Billing's Purchase, whose constructor also takes a
     * signature string.
     */
    public Purchase(String jsonText) throws JSONException {
        json = new JSONObject(jsonText);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) products.add(ids.optString(i));
        return products;
    }

    @Override
    public String toString() {
        return "Purchase" + json;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}
