/*
 * startActivity records that the hidden-apps screen is showing in two places, a static flag for
 * this process and a stored preference. It then launches the screen with the unlocked value as an
 * extra.
 */
package com.zalmerix.launcher.hideapp;

import android.app.Activity;
import android.content.Intent;

import prefs.IconShapePrefs;

/**
 * The hidden apps screen: a part of the larger app that this tree does not hold. While it shows,
 * isHideAppsShow and the "showing" preference are set; the page that opened it clears both on
 * its return.
 */
public class HideAppsShowActivity extends Activity {
    public static boolean isHideAppsShow;

    public static void startActivity(boolean unlocked, Activity activity) {
        isHideAppsShow = true;
        // Stored under the IconShapePrefs default name, so this flag outlives the process, unlike
        // isHideAppsShow.
        IconShapePrefs.getInstance(activity).putBoolean(IconShapePrefs.getDefaultName(activity),
                "pref_hide_apps_isshowing", true);
        activity.startActivity(new Intent(activity, HideAppsShowActivity.class).putExtra("unlocked", unlocked));
    }
}
