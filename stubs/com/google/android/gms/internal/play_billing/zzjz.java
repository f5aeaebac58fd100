/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.google.android.gms.internal.play_billing;

/** A billing API call event. */
public final class zzjz {
    public final String value;

    public zzjz(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
