/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzlq;

/** Billing's event logger. */
public interface x0_2 {
    void logEvent(zzjz event);

    void logAnalytics(zzkd event);

    void logSession(zzlq event);
}
