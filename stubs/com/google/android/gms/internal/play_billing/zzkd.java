/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.google.android.gms.internal.play_billing;

/** A billing analytics event. */
public final class zzkd {
    public final String value;

    public zzkd(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
