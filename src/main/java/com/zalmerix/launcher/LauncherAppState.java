/*
 * Holds one LauncherAppState per application context, built lazily by Holder.get; each state
 * creates and owns its icon cache, model and invariant device profile in its constructor. A
 * preview context supplies its own state, so previews never touch the shared instance. getInstance
 * and getIDP both route through Holder.get, so every caller passes the same synchronized check.
 */
package com.zalmerix.launcher;

import android.content.Context;

import com.zalmerix.launcher.graphics.LauncherPreviewRenderer;

/** The launcher's process-wide state: its icon cache, model and device profile. */
public class LauncherAppState {
    /** The one instance; a preview context gets its own. */
    public static final Holder INSTANCE = new Holder();

    private final Context mContext;
    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private final InvariantDeviceProfile mInvariantDeviceProfile;

    public LauncherAppState(Context context) {
        mContext = context;
        mIconCache = new IconCache(context);
        mModel = new LauncherModel(this);
        mInvariantDeviceProfile = new InvariantDeviceProfile();
    }

    public static final class Holder {
        private LauncherAppState mValue;

        public synchronized LauncherAppState get(Context context) {
            if (context instanceof LauncherPreviewRenderer.PreviewContext) {
                return ((LauncherPreviewRenderer.PreviewContext) context).getAppState();
            }
            // Falls back to the given context when getApplicationContext returns null.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // The stored context is compared by identity, so a different application context
            // replaces the old state, along with its icon cache and model.
            if (mValue == null || mValue.mContext != app) mValue = new LauncherAppState(app);
            return mValue;
        }

        /**
         * Never creates a state, so this returns null until get has run once.
         */
        public synchronized LauncherAppState getNoCreate() {
            return mValue;
        }
    }

    public static LauncherAppState getInstance(Context context) {
        return INSTANCE.get(context);
    }

    public static InvariantDeviceProfile getIDP(Context context) {
        return getInstance(context).getInvariantDeviceProfile();
    }

    public Context getContext() {
        return mContext;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }
}
