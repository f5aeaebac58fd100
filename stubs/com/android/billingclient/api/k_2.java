/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.android.billingclient.api;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.play_billing.zzlk;

/** Turns a log record into the bytes the transport carries. */
public final class k_2 implements Transformer<zzlk, byte[]> {
    public final int a;

    public k_2(int a) {
        this.a = a;
    }

    @Override
    public byte[] apply(zzlk record) {
        return record.toByteArray();
    }
}
