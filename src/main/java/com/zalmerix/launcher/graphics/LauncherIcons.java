/*
 * Turns a drawable into a launcher icon bitmap. The package manager first adds the profile badge
 * for the given user, then Utilities.createIconBitmap draws the result.
 */
package com.zalmerix.launcher.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.zalmerix.launcher.Utilities;

/** Makes icon bitmaps for the launcher. */
public final class LauncherIcons {
    private LauncherIcons() {
    }

    /** The icon as a bitmap of icon size, with the user's badge (work profile) when it has one. */
    public static Bitmap createBadgedIconBitmap(Drawable icon, UserHandle user, Context context, int iconAppTargetSdk) {
        // For the current user the package manager adds no badge, so the icon passes through
        // unchanged.
        Drawable badged = context.getPackageManager().getUserBadgedIcon(icon, user);
        return Utilities.createIconBitmap(badged, context);
    }
}
