/*
 * Keeps the page's theme list, adapter and receiver. addThemes merges the packages found by a
 * package query into themes without repeats and gives each one an expected wallpaper path under
 * the app's files.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import theme.ThemeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The store's page of wallpapers on this device, those of installed theme packages among them. */
public class WallpaperLocalView extends FrameLayout {
    public Context context;
    public ArrayList<ThemeInfo> themes;
    public ArrayList wallpapers = new ArrayList();
    public BaseAdapter adapter;
    public BroadcastReceiver receiver;

    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /** Adds each found theme package once; its wallpaper is copied to files/theme_wallpapers/PKG.jpg. */
    public void addThemes(PackageManager packageManager, List<ResolveInfo> found) {
        // Created up front so the per-package paths below point into a folder that exists.
        File dir = new File(context.getFilesDir(), "theme_wallpapers");
        dir.mkdirs();
        for (ResolveInfo info : found) {
            String pkg = info.activityInfo.packageName;
            boolean known = false;
            // This is a linear scan for each found entry. Because new themes are added inside the
            // loop, a package listed twice in found is still added only once.
            for (ThemeInfo theme : themes) known |= pkg.equals(theme.packageName);
            if (known) continue;
            ThemeInfo theme = new ThemeInfo();
            theme.packageName = pkg;
            // Only the path is recorded here, for example files/theme_wallpapers/com.a.b.jpg.
            theme.wallpaperPath = new File(dir, pkg + ".jpg").getPath();
            themes.add(theme);
        }
    }
}
