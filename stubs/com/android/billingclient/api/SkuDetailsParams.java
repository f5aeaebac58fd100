package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing's SKU details query (billing is not rebuilt here). */
public final class SkuDetailsParams {
    List<String> skusList;
    String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        /**
         * No null checks on type or list, unlike Play Billing, which throws.
         */
        public SkuDetailsParams build() {
            return params;
        }
    }
}
