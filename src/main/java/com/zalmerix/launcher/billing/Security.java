/*
 * Stores purchase flags as booleans in the default shared preferences and gates prime-only tools
 * behind a dialog. The setters record what was bought, while showSomePrimeDialog decides through
 * Themes.isPrimeUser.
 */
package com.zalmerix.launcher.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.util.Themes;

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
        // apply writes in the background, but the value is visible in memory at once; none of
        // these methods ever sets this flag back to false.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_PRIME_PURCHASED, true).apply();
    }

    public static void setRemoveAd(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_REMOVE_AD, true).apply();
    }

    public static void setSubscribed(Context context, boolean subscribed) {
        // Unlike the two one-way flags, the subscription flag can be set back to false.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_SUBSCRIBED, subscribed).apply();
    }

    /**
     * The gate of the prime tools: true for a prime user; otherwise the prime offer shows, whose
     * button opens the prime screen, and the tool stays closed.
     */
    public static boolean showSomePrimeDialog(Activity activity) {
        if (Themes.isPrimeUser(activity)) return true;
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.prime_feature_title)
                .setMessage(R.string.prime_feature_message)
                .setPositiveButton(R.string.prime_feature_get, (dialog, which) -> activity.startActivity(
                        new Intent().setClassName(activity, "com.zalmerix.launcher.prime.PrimeProActivity")))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // Returns false at once while the dialog is still showing, so a caller must keep the tool
        // closed on false.
        return false;
    }
}
