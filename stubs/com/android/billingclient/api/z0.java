/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.android.billingclient.api;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.gms.internal.play_billing.zzlk;

/** Where the billing logger's records go: the transport b, unless setting it up failed (a). */
public final class z0 {
    public boolean a;
    public Transport<zzlk> b;

    public void a(zzlk record) {
        if (a || b == null) return;
        b.send(Event.ofData(record));
    }
}
