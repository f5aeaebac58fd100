/*
 * Wraps one ResolveInfo from a launcher-intent query and reads its component, label and icon
 * through the package manager.
 */
package com.zalmerix.launcher.compat;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** An app's launchable activity: its component, label and icon. */
public final class LauncherActivityInfoCompat {
    private final ResolveInfo mInfo;
    private final PackageManager mPm;

    LauncherActivityInfoCompat(ResolveInfo info, PackageManager pm) {
        mInfo = info;
        mPm = pm;
    }

    public ComponentName getComponentName() {
        // Built from the activity's package and class name, as a new object on each call.
        return new ComponentName(mInfo.activityInfo.packageName, mInfo.activityInfo.name);
    }

    public CharSequence getLabel() {
        // Label and icon are loaded from the package manager on every call, not stored.
        return mInfo.loadLabel(mPm);
    }

    public Drawable getIcon() {
        return mInfo.loadIcon(mPm);
    }
}
