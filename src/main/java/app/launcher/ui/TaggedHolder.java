/*
 * Holds a kind code and two untyped slots, first and second, whose meaning depends on the
 * constructor used and the methods called. Depending on use, it passes pattern results to a
 * wrapped listener and closes a dialog, hands palette or theme list results to a view's thread,
 * formats sunset and sunrise strings, computes a cubic Bezier point, builds and passes on billing
 * log records, or sends messages through a Messenger. No method checks that the slots hold the
 * types it casts them to, so each instance must be used only through the methods that match how it
 * was built.
 */
package app.launcher.ui;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.palette.graphics.Palette;

import com.android.billingclient.api.x0_2;
import com.android.billingclient.api.z0;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzli;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.internal.play_billing.zzlq;
import com.welrovan.theme.store.ThemeLatestView;
import com.weather.widget.LiuDigtalClock;
import app.listener.BackListener;

import java.util.ArrayList;

public final class TaggedHolder implements PatternListener, x0_2, BackListener{

    /**
     * Any non-null Boolean, true or false, counts as a value; a second slot of another type throws
     * ClassCastException.
     */
    public boolean hasValue() {
        return ((Boolean) this.second) != null;
    }

    // Cubic Bezier point between p1 and p2, using first and second as control points
    public PointF bezierPoint(float t, PointF p1, PointF p2) {
        // Bernstein form with mt = 1 - t: t = 0 gives p1, t = 1 gives p2, and t = 0.5 weights the
        // four points 0.125, 0.375, 0.375, 0.125. first and second must be PointF.
        float mt = 1.0f - t;
        float mt2 = mt * mt;
        float mt3 = mt2 * mt;

        PointF p = new PointF();
        p.x = mt3 * p1.x +
                3f * mt * mt * t * ((PointF) this.first).x +
                3f * mt * t * t * ((PointF) this.second).x +
                t * t * t * p2.x;

        p.y = mt3 * p1.y +
                3f * mt * mt * t * ((PointF) this.first).y +
                3f * mt * t * t * ((PointF) this.second).y +
                t * t * t * p2.y;

        return p;
    }

    public final int kind;
    public Object first;
    public Object second;

    /**
     * Both slots start null; the caller fills them before any method that reads them.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
    }

    public TaggedHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 2: first holds the info added to every record by the log methods, and second holds the
     * z0 object. If setting up the transport throws, the constructor sets storage.a instead of
     * passing the error on, and the holder is still built.
     */
    public TaggedHolder(Context context, zzku info) {
        this.kind = 2;
        z0 storage = new z0();
        try {
            TransportRuntime.initialize(context);
            storage.b = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE).getTransport("PLAY_BILLING_LIBRARY", zzlk.class, Encoding.of("proto"), new com.android.billingclient.api.k_2(1));
        } catch (Throwable th) {
            storage.a = true;
        }
        this.second = storage;
        this.first = info;
    }

    /**
     * Kind 1: first wraps the binder in the Messenger that sendMessage uses, and second keeps the
     * bundle.
     */
    public TaggedHolder(IBinder iBinder, Bundle bundle) {
        this.kind = 1;
        this.first = new Messenger(iBinder);
        this.second = bundle;
    }

    /**
     * For both correct and wrong patterns, the wrapped listener runs before the dialog is
     * dismissed; first must be a PatternListener and second an AlertDialog.
     */
    @Override
    public void onUnlocked() {
        ((PatternListener) this.first).onUnlocked();
        ((AlertDialog) this.second).dismiss();
    }

    @Override
    public void onWrongPattern() {
        ((PatternListener) this.first).onWrongPattern();
        ((AlertDialog) this.second).dismiss();
    }

    @Override
    public void back(String packageName) {
        // Kind 4 expects first to be a Palette array and uses only element 0; every other kind
        // treats second as a ThemeLatestView and first as an ArrayList.
        switch (this.kind) {
            case 4:
                Palette palette = ((Palette[]) this.first)[0];
                ((LiuDigtalClock) this.second).post(new com.weather.widget.ClockPaletteRunnable(0, this, palette));
                break;
            default:
                // The list is cleared and refilled while holding its lock, so code that syncs on
                // the same list never sees it half-filled; the redraw is then posted to the view
                // through ActionRunnable mode 9.
                synchronized (((ThemeLatestView) this.second).themeList) {
                    ((ThemeLatestView) this.second).themeList.clear();
                    ((ThemeLatestView) this.second).themeList.addAll((ArrayList) this.first);
                }

                View latestView = (ThemeLatestView) this.second;
                latestView.post(new ActionRunnable(latestView, 9));
                break;
        }
    }

    @Override
    public String toString() {
        // Kind 5 example: first "18:30" and second "06:10" give "|sunset:18:30|sunrise:06:10".
        switch (this.kind) {
            case 5:
                return new StringBuilder().append("|").
                        append("sunset").
                        append(":").append((String) this.first).
                        append("|").
                        append("sunrise").
                        append(":").append((String) this.second).
                        toString();
            default:
                return super.toString();
        }
    }



    /**
     * Argument order differs from the other constructors: second comes first. The flag is never read.
     */
    public TaggedHolder(Object second, int kind, Object first, boolean unusedFlag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * A null event is ignored; otherwise a record is built from the info in first plus the event
     * and handed to the z0 object in second, and any Throwable is logged, not thrown.
     */
    public void logEvent(zzjz event) {
        if (event == null) {
            return;
        }
        try {
            zzli builder = zzlk.zzc();
            builder.zzo((zzku) this.first);
            builder.zza(event);
            ((z0) this.second).a((zzlk) builder.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Same flow as logEvent, with the event set through the builder's other setter.
     */
    public void logAnalytics(zzkd event) {
        if (event == null) {
            return;
        }
        try {
            zzli builder = zzlk.zzc();
            builder.zzo((zzku) this.first);
            builder.zzm(event);
            ((z0) this.second).a((zzlk) builder.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }
    /**
     * Unlike the two log methods above, there is no null check here; a null event reaches the
     * builder, and any Throwable is only logged.
     */
    public void logSession(zzlq event) {
        try {
            z0 storage = (z0) second;
            zzli builder = zzlk.zzc();
            builder.zzo((zzku) this.first);
            builder.zzp(event);
            storage.a((zzlk) builder.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }


    /**
     * arg1 is always 1, while data and replyTo come from the caller; send goes through the
     * Messenger in first and throws RemoteException if the receiving side is gone.
     */
    public void sendMessage(int what, Bundle data, Messenger from) throws RemoteException {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = 1;
        message.setData(data);
        message.replyTo = from;
        ((Messenger) this.first).send(message);
    }
}
