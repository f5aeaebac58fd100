/*
 * Builds and keeps the title and theme-drawn icon of each activity, keyed by ComponentName.
 * getEntry resolves the activity and asks the theme for a replacement icon; without one it places
 * the app's own icon on the theme's back plate. Results stay cached until the theme changes. The
 * instance lock guards all cache and theme state, and every theme switch (setThemePackage, reset,
 * setTempIconCache, updateColorAdapterPreview, clearAndDestroy) empties the map, so no icon from
 * an old theme survives.
 */
package com.zalmerix.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.util.Log;

import com.zalmerix.launcher.compat.LauncherActivityInfoCompat;
import com.zalmerix.launcher.icon.IconShapeHelper;
import com.zalmerix.launcher.theme.LauncherThemeUtil;

import java.util.HashMap;

/**
 * Titles and icons of app activities, drawn with the applied icon theme: the theme's own icon
 * for a component, else the app's icon set on the theme's back plate with its mask and upon
 * layers.
 */
public class IconCache {
    private static final String TAG = "IconCache";

    /**
     * Nothing in this class fills mono or realMono.
     */
    public static class CacheEntry {
        public CharSequence title;
        public Bitmap icon;
        public Bitmap mono;
        public boolean realMono;
    }

    private final Context mContext;
    private final HashMap<ComponentName, CacheEntry> mCache = new HashMap<>();
    /**
     * Null until first use and again after clearAndDestroy; getThemeUtil builds it when needed.
     */
    private LauncherThemeUtil mThemeUtil;
    /** The theme was changed since the launcher started. */
    public boolean mHadChangeTheme;
    /** Entries are made for a preview only and dropped with the next theme. */
    private boolean mTemp;

    public IconCache(Context context) {
        mContext = context;
    }

    /** The icon theme in use, set to the applied theme package on first use. */
    public synchronized LauncherThemeUtil getThemeUtil() {
        // The method is synchronized, so two threads cannot both build the theme util on first
        // use.
        if (mThemeUtil == null) setThemePackage(LauncherThemeUtil.getThemePackageName(mContext, false));
        return mThemeUtil;
    }

    /** Draws icons with the given theme package from now on. */
    public synchronized void setThemePackage(String themePkg) {
        mCache.clear();
        mThemeUtil = new LauncherThemeUtil(true);
        // The new LauncherThemeUtil stays assigned even when reading the theme fails, so later
        // calls use it as it is rather than a null.
        try {
            mThemeUtil.setThemePackage(mContext, themePkg);
            mThemeUtil.initFilter();
        } catch (Exception e) {
            Log.w(TAG, "theme " + themePkg + " not readable", e);
        }
    }

    /** Drops every icon and reads the applied theme again. */
    public synchronized void reset() {
        setThemePackage(LauncherThemeUtil.getThemePackageName(mContext, false));
    }

    /**
     * In temp mode getEntry still builds entries but never stores them; only clearAndDestroy turns
     * this mode off.
     */
    public synchronized void setTempIconCache() {
        mTemp = true;
        mCache.clear();
    }

    /** Makes the colour-adapter theme's preview icons anew from the current wallpaper. */
    public synchronized void updateColorAdapterPreview() {
        mCache.clear();
        // Emptying the map makes the next getEntry calls rebuild the preview icons with the same
        // theme object.
        getThemeUtil();
    }

    public synchronized void clearAndDestroy() {
        mCache.clear();
        mThemeUtil = null;
        mTemp = false;
    }

    /** Sets the icon on the theme's back plate under its upon layer (theme: null for the cache's). */
    public Bitmap attachBelowUponBitmapDrawable(Bitmap icon, LauncherThemeUtil theme) {
        // This method is not synchronized itself; with a null theme it goes through the
        // synchronized getThemeUtil.
        LauncherThemeUtil util = theme != null ? theme : getThemeUtil();
        Drawable back = util.getIconBgColorType(icon);
        // With no bitmap back plate the icon comes back unchanged, so a theme without one leaves
        // app icons as they are.
        if (!(back instanceof BitmapDrawable)) return icon;
        Drawable upon = util.getIconUpon();
        Drawable mask = util.getIconMask();
        // The icon is copied into a mutable ARGB_8888 bitmap so the merge never draws into the
        // caller's bitmap; upon and mask are passed as null when the theme has no bitmap for them.
        return LauncherThemeUtil.mergeBitmap(((BitmapDrawable) back).getBitmap(),
                icon.copy(Bitmap.Config.ARGB_8888, true),
                upon instanceof BitmapDrawable ? ((BitmapDrawable) upon).getBitmap() : null,
                mask instanceof BitmapDrawable ? ((BitmapDrawable) mask).getBitmap() : null,
                new IconShapeHelper(), util.getIconScale(), false);
    }

    /** The title and themed icon of an activity, made once per theme. */
    public synchronized CacheEntry getEntry(ComponentName component) {
        CacheEntry entry = mCache.get(component);
        if (entry != null) return entry;
        entry = new CacheEntry();
        // A component that no longer resolves still gets an entry, with no title and the system's
        // default activity icon.
        ResolveInfo info = mContext.getPackageManager().resolveActivity(new Intent().setComponent(component), 0);
        Drawable themed = getThemeUtil().getIconForComponent(component);
        if (info != null) entry.title = info.loadLabel(mContext.getPackageManager());
        if (themed != null) {
            entry.icon = Utilities.createIconBitmap(themed, mContext);
        } else {
            Drawable appIcon = info != null ? info.loadIcon(mContext.getPackageManager())
                    : mContext.getPackageManager().getDefaultActivityIcon();
            entry.icon = attachBelowUponBitmapDrawable(Utilities.createIconBitmap(appIcon, mContext), null);
        }
        // In temp mode the entry is returned but not kept, so the next call builds it again.
        if (!mTemp) mCache.put(component, entry);
        return entry;
    }

    public void getTitleAndIcon(AppInfo info, LauncherActivityInfoCompat activityInfo, boolean useLowResIcon) {
        CacheEntry entry = getEntry(activityInfo.getComponentName());
        // The cached label wins; the activity info's label is used only when resolving found none.
        info.title = entry.title != null ? entry.title : activityInfo.getLabel();
        info.iconBitmap = entry.icon;
    }

    /**
     * Themes an entry's icon as getEntry does an app's: the theme's own icon for the component,
     * else the entry's icon on the theme's back plate.
     */
    public void iconHandle(CacheEntry entry, UserHandle user, ComponentName component) {
        // Unlike getEntry, this works on an icon the caller already holds, and it leaves a null
        // icon alone when the theme has no replacement.
        Drawable themed = getThemeUtil().getIconForComponent(component);
        if (themed != null) entry.icon = Utilities.createIconBitmap(themed, mContext);
        else if (entry.icon != null) entry.icon = attachBelowUponBitmapDrawable(entry.icon, null);
    }
}
