/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.google.android.gms.internal.play_billing;

import java.nio.charset.StandardCharsets;

/** One log record: the client info and one event. */
public final class zzlk {
    public final zzku info;
    public final Object event;

    zzlk(zzku info, Object event) {
        this.info = info;
        this.event = event;
    }

    public static zzli zzc() {
        return new zzli();
    }

    public byte[] toByteArray() {
        return (info + "|" + event).getBytes(StandardCharsets.UTF_8);
    }
}
