/*
 * Holds one home-screen shortcut: its launch intent, title, icon and cell position, built either
 * from a component through the icon cache or by copying an AppInfo.
 */
package com.zalmerix.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/** An item on the home screen that starts an intent: its title, icon and place. */
public class ShortcutInfo {
    /**
     * -1 marks id, screen and cell as not yet assigned.
     */
    public long id = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public CharSequence title;
    public Intent intent;
    public Bitmap iconBitmap;
    public Intent.ShortcutIconResource iconResource;

    public ShortcutInfo() {
    }

    /** A shortcut to an app's activity, titled and drawn by the icon cache. */
    public ShortcutInfo(ComponentName component, IconCache cache) {
        // Launches the app's MAIN/LAUNCHER activity in a new task; RESET_TASK_IF_NEEDED applies
        // when that task already exists.
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        IconCache.CacheEntry entry = cache.getEntry(component);
        title = entry.title;
        iconBitmap = entry.icon;
    }

    public ShortcutInfo(AppInfo app) {
        // The intent is copied, so later changes to this shortcut's intent leave the app's
        // untouched.
        intent = new Intent(app.intent);
        title = app.title;
        iconBitmap = app.iconBitmap;
    }

    public ComponentName getTargetComponent() {
        return intent == null ? null : intent.getComponent();
    }
}
