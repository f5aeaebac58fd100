/*
 * Describes one launchable activity. The constructor copies the component and label from the
 * LauncherActivityInfoCompat and builds a MAIN/LAUNCHER intent for it. The icon stays null until a
 * caller such as IconCache.getTitleAndIcon fills it in, and that call may replace the title too.
 */
package com.zalmerix.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import com.zalmerix.launcher.compat.LauncherActivityInfoCompat;

/** An app in the all-apps list: its launch intent, title and icon. */
public class AppInfo {
    public final ComponentName componentName;
    public final Intent intent;
    public final UserHandle user;
    public CharSequence title;
    public Bitmap iconBitmap;
    /** Its icon is made anew with the new theme before the launcher is recreated. */
    public boolean needChangeThemeBeforeRecreate;

    public AppInfo(Context context, LauncherActivityInfoCompat info, UserHandle user) {
        this.componentName = info.getComponentName();
        // NEW_TASK with RESET_TASK_IF_NEEDED starts the app the way a home screen does, bringing
        // an existing task forward.
        this.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        this.user = user;
        this.title = info.getLabel();
    }
}
