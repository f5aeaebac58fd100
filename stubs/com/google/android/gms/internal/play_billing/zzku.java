/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.google.android.gms.internal.play_billing;

/** The client info each log record carries. */
public final class zzku {
    public final String value;

    public zzku(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
