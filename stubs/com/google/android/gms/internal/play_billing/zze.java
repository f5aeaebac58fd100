/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

/** Billing's helpers: the result an Intent carries, and the warning log. */
public final class zze {
    private zze() {
    }

    /** The response code in the Intent's extras (RESPONSE_CODE); 6 (ERROR) when there is none. */
    public static BillingResult zzf(Intent intent, String tag) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            zzl(tag, "Got null intent!");
            return new BillingResult(6);
        }
        return new BillingResult(extras.getInt("RESPONSE_CODE", 6));
    }

    public static void zzm(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void zzl(String tag, String message) {
        Log.w(tag, message);
    }
}
