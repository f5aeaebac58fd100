package com.zalmerix.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.zalmerix.launcher.theme.LauncherThemeUtil;

/** Icons drawn with the applied icon theme. */
public class IconCache {
    public static class CacheEntry {
        public CharSequence title;
        public Bitmap icon;
        public Bitmap mono;
        public boolean realMono;
    }

    private final Context mContext;
    private LauncherThemeUtil mThemeUtil;

    public IconCache(Context context) {
        mContext = context;
    }

    public synchronized LauncherThemeUtil getThemeUtil() {
        if (mThemeUtil == null) {
            mThemeUtil = new LauncherThemeUtil(true);
            try {
                mThemeUtil.setThemePackage(mContext, LauncherThemeUtil.getThemePackageName(mContext, false));
                mThemeUtil.initFilter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mThemeUtil;
    }

    /** Gives an entry the theme's own icon for the component, when the theme has one. */
    public void iconHandle(CacheEntry entry, UserHandle user, ComponentName component) {
        Drawable themed = getThemeUtil().getIconForComponent(component);
        if (themed != null) entry.icon = Utilities.createIconBitmap(themed, mContext);
    }
}
