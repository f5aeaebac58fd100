/*
 * One receiver class serves three screens: the target passed in is cast to the screen that mode
 * selects, and onReceive refreshes that screen's views. Any mode other than 4 or 6 is handled as
 * the wallpaper tab, so a wrong pairing of target and mode throws ClassCastException on the first
 * broadcast.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.WallpaperTabActivity;

/**
 * Store screens' broadcasts; mode picks the target. 4: MineTabActivity refreshes its theme and
 * icon-pack pages on an install, uninstall or download-and-apply; 6: MineWallpaperView reloads on
 * a wallpaper change; 11: WallpaperTabActivity reloads its online pages.
 */
public class EventReceiver extends BroadcastReceiver {
    private final Object target;
    private final int mode;

    public EventReceiver(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mode == 4) {
            // target must be a MineTabActivity for this mode.
            MineTabActivity activity = (MineTabActivity) target;
            String pkg = intent.getStringExtra("extra_theme_package_name");
            // Only a download-and-apply carrying a non-empty package marks that package as applied
            // on both pages; other actions just refresh.
            if (TextUtils.equals(intent.getAction(), "action_download_and_apply_theme") && !TextUtils.isEmpty(pkg)) {
                activity.appliedTheme = pkg;
                activity.tabView.setApply(pkg);
                activity.iconPackView.setApply(pkg);
            }
            // Both pages refresh on every broadcast in this mode, and after setApply, so the
            // refresh runs with the new package already set.
            activity.tabView.update();
            activity.iconPackView.update();
        } else if (mode == 6) {
            ((MineWallpaperView) target).update();
        } else {
            WallpaperTabActivity activity = (WallpaperTabActivity) target;
            activity.latestView.update();
            activity.categoryView.update();
        }
    }
}
