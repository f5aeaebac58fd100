/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.google.android.gms.internal.play_billing;

/** Builds a log record. */
public final class zzli {
    private zzku info;
    private Object event;

    public zzli zzo(zzku info) {
        this.info = info;
        return this;
    }

    public zzli zza(zzjz event) {
        this.event = event;
        return this;
    }

    public zzli zzm(zzkd event) {
        this.event = event;
        return this;
    }

    public zzli zzp(zzlq event) {
        this.event = event;
        return this;
    }

    public Object zzf() {
        return new zzlk(info, event);
    }
}
