/*
 * Static helpers that forward to ThemeDataStore for the applied package and open a store details
 * page for a module id.
 */
package com.welrovan.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import utils.IntentLauncher;

public final class ThemeUtils {
    /** The applied theme package. */
    public static String getCurrentTheme(Context context) {
        return ThemeDataStore.getAppliedTheme(context);
    }

    /** Opens the store page of the given store module. */
    public static void showActivity(Activity activity, String module) {
        // The module id goes into the market details link unencoded, so it must be a plain package
        // name.
        IntentLauncher.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + module)));
    }
}
