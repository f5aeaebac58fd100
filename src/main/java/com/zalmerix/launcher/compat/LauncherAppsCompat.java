/*
 * Queries the package manager for activities matching MAIN with category LAUNCHER and wraps each
 * result in a LauncherActivityInfoCompat.
 */
package com.zalmerix.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/** The launchable activities of installed apps (MAIN/LAUNCHER), as the package manager lists them. */
public final class LauncherAppsCompat {
    private final PackageManager mPm;

    private LauncherAppsCompat(Context context) {
        mPm = context.getPackageManager();
    }

    public static LauncherAppsCompat getInstance(Context context) {
        // Each call makes a fresh instance holding the context's package manager.
        return new LauncherAppsCompat(context);
    }

    /** The launchable activities of a package, or of every app for a null package. */
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserHandle user) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A package name limits the query to that package's activities.
        if (packageName != null) main.setPackage(packageName);
        List<LauncherActivityInfoCompat> list = new ArrayList<>();
        // Flags 0 add no extra filtering, and each call runs a new query, so the list reflects the
        // apps installed at that moment.
        for (ResolveInfo info : mPm.queryIntentActivities(main, 0)) {
            list.add(new LauncherActivityInfoCompat(info, mPm));
        }
        return list;
    }
}
