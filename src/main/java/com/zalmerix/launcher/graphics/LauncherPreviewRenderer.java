/*
 * Holds PreviewContext, a ContextWrapper that lazily makes one LauncherAppState for each preview
 * context.
 */
package com.zalmerix.launcher.graphics;

import android.content.Context;
import android.content.ContextWrapper;

import com.zalmerix.launcher.LauncherAppState;

/** Renders previews of the home screen apart from the running launcher. */
public class LauncherPreviewRenderer {
    /** A context whose LauncherAppState (and icon cache) is its own, not the launcher's. */
    public static class PreviewContext extends ContextWrapper {
        private LauncherAppState mAppState;

        public PreviewContext(Context base) {
            super(base);
        }

        public synchronized LauncherAppState getAppState() {
            // Made on the first request, under the instance lock, so concurrent callers get the
            // same state. The wrapper itself is passed in, not its base context.
            if (mAppState == null) mAppState = new LauncherAppState(this);
            return mAppState;
        }
    }
}
