/*
 * Routes the store screens' logos: the theme logo opens the store host at its THEME tab with index
 * 0, and the other two open market details pages for fixed module ids.
 */
package com.welrovan.theme.store;

import android.app.Activity;

import com.welrovan.theme.ThemeUtils;

/** Where the store screens' logos lead. */
public final class Config {
    /** The full theme store. */
    public static void showThemeActivity(Activity activity) {
        KKStoreTabHostActivity.startWithTab(activity, "THEME", 0);
    }

    public static void showPieStore(Activity activity, String from) {
        ThemeUtils.showActivity(activity, "launcher.pie.launcher");
    }

    public static void showMiStore(Activity activity) {
        ThemeUtils.showActivity(activity, "launcher.mi.launcher.v2");
    }
}
