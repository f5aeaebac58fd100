/*
 * Records the running Application in a static field at creation and registers the theme-install
 * receiver, so getContext returns null only before onCreate has run.
 */
package com.zalmerix.launcher;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application (the manifest's android:name); hands its context to code that has none.
 */
public class LauncherApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        com.welrovan.theme.store.ThemeInstallReceiver.register(this);
    }

    public static Context getContext() {
        return sContext;
    }
}
