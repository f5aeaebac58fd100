/*
 * register builds a filter for package added and removed events with the "package" data scheme,
 * which these broadcasts need in order to match. onReceive relays each event as an in-app
 * broadcast that carries the package name from the intent's data.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Turns the system's package added / removed broadcasts into the store's own
 * installed / uninstalled theme broadcasts, which its open pages follow. Registered at run time
 * for the app's life (the system no longer hands these to receivers named in a manifest).
 */
public class ThemeInstallReceiver extends BroadcastReceiver {
    /**
     * Each call registers a new receiver, so calling this twice relays every change twice.
     */
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        ContextCompat.registerReceiver(context, new ThemeInstallReceiver(), filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
        // Any action other than package added is reported as uninstalled.
        Intent store = new Intent(added ? "com.welrovan.themeaction_installed_theme" : "com.welrovan.themeaction_uninstalled_theme");
        // A "package:com.example" data URI gives "com.example", and without data the extra is
        // null.
        store.putExtra("extra_theme_package_name", intent.getData() == null ? null : intent.getData().getSchemeSpecificPart());
        store.setPackage(context.getPackageName());
        context.sendBroadcast(store);
    }
}
