/*
 * Keeps the applied theme and the dock choices in the default shared preferences through static
 * helpers, and per instance loads an icon theme from another installed package. setThemePackage
 * must run first: it opens the package context that every later resource lookup reads, and the
 * readers fail on a null mSkinContext before it. initByDrawable, initByAppfilter and
 * parseIconCfgFromXML each clear and refill their own fields from one of the package's XML
 * resources; the getters then serve those fields, so before the readers run they give null, an
 * empty result or a scale of 1.
 */
package com.welrovan.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalmerix.launcher.theme.LauncherThemeUtil;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The applied theme: which theme package and file are applied (kept in the default shared
 * preferences), and the icon theme read from that package's appfilter XML (an icon per
 * component, and the back plates, mask and upon layers that other icons are composed with).
 */
public class ThemeDataStore {
    /**
     * Key under which setThemePackageName stores the applied package in the default shared
     * preferences.
     */
    public static final String PREF_THEME_PACKAGE_NAME = "pref_theme_package_name";
    public static final String PREF_THEME_FILE_NAME = "pref_theme_file_name";

    protected Context mContext;
    /**
     * Context of the theme package; every getIdentifier and resource lookup here goes through it,
     * and it is null until setThemePackage succeeds.
     */
    protected Context mSkinContext;
    protected String mCurrentPkg;
    /**
     * Set to the theme package with mCurrentPkg; getIdentifier resolves names in this package.
     */
    protected String mPackageName;
    /**
     * Name of the XML that parseIconCfgFromXML reads; initByAppfilter takes its name as an
     * argument instead.
     */
    protected String mAppFilter = "appfilter";
    protected boolean mIsZipTheme;
    protected final boolean mApplyTheme;
    protected boolean isThemeInitFinish;
    /** Drawable names the theme lists in its "drawable" XML. */
    protected List<String> mDrawableList = new ArrayList<>();
    /** Component ("ComponentInfo{pkg/cls}") to the theme's drawable name for it. */
    protected final HashMap<String, String> mComponentDrawables = new HashMap<>();
    /** Back plates by drawable name, in the order the appfilter names them. */
    protected final HashMap<String, Drawable> mIconColorBg = new HashMap<>();
    /**
     * Back plate names in appfilter order, holding only names whose drawable was found; index 0 is
     * the default plate for an empty name.
     */
    protected final ArrayList<String> mIconBackNames = new ArrayList<>();
    protected final HashMap<Integer, Drawable> mIconColorBgHub = new HashMap<>();
    protected final ArrayList<Integer> mIconColorBgIndex = new ArrayList<>();
    /**
     * Mask and upon layers from the parses so far; a null here means the theme sets none.
     */
    protected Drawable mIconMask;
    protected Drawable mIconUpon;
    /**
     * 1 means no scaling, until a scale tag sets another factor.
     */
    protected float mIconScale = 1f;

    /**
     * Only records applyTheme; the icon theme stays empty until setThemePackage and the readers
     * run.
     */
    public ThemeDataStore(boolean applyTheme) {
        mApplyTheme = applyTheme;
    }

    /** Stores the applied theme package and refreshes LauncherThemeUtil's cached copy. */
    public static void setThemePackageName(Context context, String pkg) {
        // commit writes synchronously, so the preference already holds the new package when
        // LauncherThemeUtil.getThemePackageName is called with true.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_THEME_PACKAGE_NAME, pkg).commit();
        LauncherThemeUtil.getThemePackageName(context, true);
    }

    public static void setThemeFileName(Context context, String fileName) {
        // Written synchronously like the package name; no cache is refreshed for the file name.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_THEME_FILE_NAME, fileName).commit();
    }

    /** The applied theme package (the flavour's default until one is applied). */
    public static String getAppliedTheme(Context context) {
        return LauncherThemeUtil.getThemePackageName(context, false);
    }

    /**
     * The dock app for a role key (default_browser_cn, default_camera_cn, default_sms_cn,
     * default_dialer_cn) as ComponentName.toString(): the stored one, else the system's default
     * for the role, else "".
     */
    public static String getDefaultDockCN(Context context, String key) {
        // A stored non-empty value wins; an empty string counts as unset and falls through to the
        // system lookup.
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        if (!TextUtils.isEmpty(stored)) return stored;
        Intent intent;
        // Each role becomes an intent that only its kind of app answers, for example
        // default_dialer_cn resolves ACTION_DIAL; an unknown key returns "" without querying.
        switch (key) {
            case "default_browser_cn":
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
                break;
            case "default_camera_cn":
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                break;
            case "default_sms_cn":
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                break;
            case "default_dialer_cn":
                intent = new Intent(Intent.ACTION_DIAL);
                break;
            default:
                return "";
        }
        // MATCH_DEFAULT_ONLY limits the match to activities in the default category; when several
        // apps match and none is set as default, the result can be the system's chooser activity
        // rather than an app.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) return "";
        // Gives the ComponentInfo{pkg/cls} form, the same form mComponentDrawables is keyed by.
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name).toString();
    }

    /** Points the icon theme at a theme package; its resources are read from that package. */
    public void setThemePackage(Context context, String themePkg)
            throws PackageManager.NameNotFoundException, IOException, SAXException {
        // mContext is kept, but all lookups use the package context created below.
        mContext = context;
        mCurrentPkg = themePkg;
        mPackageName = themePkg;
        // A package that is not installed throws NameNotFoundException here, after both package
        // names above were already updated.
        mSkinContext = context.createPackageContext(themePkg, Context.CONTEXT_IGNORE_SECURITY);
    }

    /** The theme's folder background; the base theme has none. */
    public Drawable getFolderIconBackground(Context context) {
        return null;
    }

    /**
     * Looks the name up as an xml resource of the theme package; getIdentifier gives 0 when it is
     * absent, and that becomes null instead of an exception from getXml.
     */
    private XmlResourceParser openXml(String name) {
        Resources res = mSkinContext.getResources();
        int id = res.getIdentifier(name, "xml", mPackageName);
        return id == 0 ? null : res.getXml(id);
    }

    /**
     * Same lookup for drawables; a name with no drawable yields null, which every caller here
     * accepts.
     */
    private Drawable drawable(String name) {
        Resources res = mSkinContext.getResources();
        int id = res.getIdentifier(name, "drawable", mPackageName);
        return id == 0 ? null : res.getDrawable(id);
    }

    /** Reads the theme's "drawable" XML: the icon drawables it ships (item drawable="name"). */
    protected void initByDrawable() throws XmlPullParserException, IOException {
        // Cleared first, so a second read replaces the list; a theme without this XML leaves it
        // empty.
        mDrawableList.clear();
        XmlResourceParser parser = openXml("drawable");
        if (parser == null) return;
        // Walks every parser event; item start tags count at any depth.
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                String name = parser.getAttributeValue(null, "drawable");
                // Items without a drawable attribute are skipped, and a repeated name is added
                // again.
                if (name != null) mDrawableList.add(name);
            }
        }
    }

    /** Reads the appfilter XML's item component="ComponentInfo{..}" drawable="name" entries. */
    protected void initByAppfilter(String appFilter) throws XmlPullParserException, IOException {
        // Without the XML the map stays empty, so getIconForComponent returns null for every
        // component.
        mComponentDrawables.clear();
        XmlResourceParser parser = openXml(appFilter);
        if (parser == null) return;
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                String component = parser.getAttributeValue(null, "component");
                String name = parser.getAttributeValue(null, "drawable");
                // For a component listed twice the last drawable wins, since put overwrites.
                if (component != null && name != null) mComponentDrawables.put(component, name);
            }
        }
    }

    /**
     * Reads the icon layers from the appfilter XML: iconback img1..imgN (back plates),
     * iconmask img1, iconupon img1 and scale factor.
     */
    protected void parseIconCfgFromXML() throws XmlPullParserException, IOException {
        // Only the plate tables are cleared; mask, upon and scale keep earlier values unless this
        // XML sets them again.
        mIconColorBg.clear();
        mIconBackNames.clear();
        mIconColorBgHub.clear();
        mIconColorBgIndex.clear();
        XmlResourceParser parser = openXml(mAppFilter);
        // Without the XML the plate tables stay empty, and isLayerTheme then rests on any mask or
        // upon kept from before.
        if (parser == null) return;
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e != XmlPullParser.START_TAG) continue;
            String tag = parser.getName();
            if ("iconback".equals(tag)) {
                // Every attribute of iconback is taken as a drawable name, whatever its key, in
                // attribute order; img1="a" img2="b" gives plates a then b, and a name with no
                // drawable is left out.
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeValue(i);
                    Drawable d = drawable(name);
                    if (d != null) {
                        // A name listed twice is stored once in the map but appears twice in the
                        // order list.
                        mIconColorBg.put(name, d);
                        mIconBackNames.add(name);
                    }
                }
            } else if ("iconmask".equals(tag)) {
                // An img1 naming no drawable sets the mask to null, replacing an earlier one.
                mIconMask = drawable(parser.getAttributeValue(null, "img1"));
            } else if ("iconupon".equals(tag)) {
                mIconUpon = drawable(parser.getAttributeValue(null, "img1"));
            } else if ("scale".equals(tag)) {
                // A missing factor (parseFloat of null) or one that is not a number throws out of
                // the parse, with the tags before it already applied.
                mIconScale = Float.parseFloat(parser.getAttributeValue(null, "factor"));
            }
        }
    }

    /** The theme's own icon for a component, or null. */
    public Drawable getIconForComponent(ComponentName component) {
        // The key is ComponentName.toString(), so the appfilter's component attribute must match
        // ComponentInfo{pkg/cls} exactly; the drawable is looked up on each call, not cached here.
        String name = mComponentDrawables.get(component.toString());
        return name == null ? null : drawable(name);
    }

    public Drawable getIconMask() {
        return mIconMask;
    }

    public Drawable getIconUpon() {
        return mIconUpon;
    }

    public float getIconScale() {
        return mIconScale;
    }

    /** The named back plate, or the first one for an empty name. */
    public Drawable getIconBackgroundDrawable(String name) {
        // A null name counts as empty too; a theme without plates gives null.
        if (TextUtils.isEmpty(name)) {
            return mIconBackNames.isEmpty() ? null : mIconColorBg.get(mIconBackNames.get(0));
        }
        // An unknown name gives null.
        return mIconColorBg.get(name);
    }

    /** The back plate for an icon; the base theme uses its first plate for every icon. */
    public Drawable getIconBgColorType(Bitmap icon) {
        return getIconBackgroundDrawable("");
    }

    /** A layer theme composes icons on back plates, with a mask or upon layer. */
    public boolean isLayerTheme(Context context) {
        // Any one layer is enough, so a theme with only an iconmask counts as a layer theme;
        // before parseIconCfgFromXML finds any layer this is false.
        return !mIconBackNames.isEmpty() || mIconMask != null || mIconUpon != null;
    }
}
