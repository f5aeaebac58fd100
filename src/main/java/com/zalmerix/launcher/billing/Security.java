package com.zalmerix.launcher.billing;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Records what the user has paid for, in the default shared preferences: the one-time prime
 * purchase, the ad-free purchase and a running subscription.
 */
public final class Security {
    public static final String PREF_PRIME_PURCHASED = "prime_purchased";
    public static final String PREF_REMOVE_AD = "prime_remove_ad";
    public static final String PREF_SUBSCRIBED = "prime_subscribed";

    private Security() {
    }

    public static void setPruchased(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_PRIME_PURCHASED, true).apply();
    }

    public static void setRemoveAd(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_REMOVE_AD, true).apply();
    }

    public static void setSubscribed(Context context, boolean subscribed) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_SUBSCRIBED, subscribed).apply();
    }
}
