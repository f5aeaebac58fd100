/*
 * Themes launcher icons: it settles which theme package is current and where that theme's
 * resources and icon filter come from, finds theme-specific folder and icon backgrounds, and
 * composes icon bitmaps onto a theme's back plate. getThemePackageName caches the theme id in
 * S_THEME_PKG, and the compositing code compares against that cache. setThemePackage fills
 * mPackageName, mAppFilter, mIsZipTheme and mSkinContext, and initFilter passes mAppFilter to the
 * appfilter loader. maskBitmap and mergeBitmap share the static maskOutRect: whichever runs first
 * while it is empty measures the plate's hole, and both then size icons from that cached rect.
 */
package com.zalmerix.launcher.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.welrovan.theme.ThemeDataStore;
import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.Utilities;
import com.zalmerix.launcher.graphics.IconNormalizer;
import com.zalmerix.launcher.icon.AdaptiveIconUtil;
import com.zalmerix.launcher.icon.IconShapeHelper;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;

import j7.IconColors;

import k2.IntentLauncher;

import prefs.IconShapePrefs;

import org.xml.sax.SAXException;

/**
 * Subclass of ThemeDataStore whose overrides give the built-in theme ids their own resources, and
 * which adds static bitmap compositing helpers that work without an instance.
 */
public final class LauncherThemeUtil extends ThemeDataStore {
    /**
     * Assigned only inside maskBitmap's first-time hole measurement, so it stays null when
     * mergeBitmap measured maskOutRect first; maskBitmap then draws no under layer.
     */
    private static BitmapDrawable sBackgroundIconBelow = null;
    /**
     * Cached theme id; empty means not read yet. mergeBitmap compares against this field directly,
     * so until getThemePackageName has run, its theme-specific branches see the empty string.
     */
    public static String S_THEME_PKG = "";

    /**
     * Cached bound of the back plate's transparent hole. Neither maskBitmap nor mergeBitmap
     * recomputes it once its width is non-zero, so the first plate or mask measured decides it for
     * later calls.
     */
    public static Rect maskOutRect = new Rect();
    /**
     * Set only by mergeBitmap when it measures the hole from a mask: the hole centre's distance
     * from the mask centre as a fraction of the mask size, later multiplied by the icon size to
     * shift the icon.
     */
    public static float sCenterOffsetScaleX = 0f;
    public static float sCenterOffsetScaleY = 0f;

    static {
        Paint clipPaint = new Paint();
        clipPaint.setAntiAlias(true);
        clipPaint.setFilterBitmap(true);
        clipPaint.setDither(true);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public LauncherThemeUtil(boolean applyTheme) {
        super(applyTheme);
    }

    /**
     * Tries the variant-specific lookup first; when neither variant flag is set, or the lookup
     * finds nothing, the ThemeDataStore default is returned.
     */
    @Override
    public final Drawable getFolderIconBackground(Context context) {
        Drawable res = null;
        if (Utilities.IS_LOVE_LAUNCHER) {
            res = getFolderIconBackgroundLove(context);
        } else if (Utilities.IS_ARIES_LAUNCHER) {
            res = getFolderIconBackgroundAries(context);
        }
        if (res == null) {
            res = super.getFolderIconBackground(context);
        }
        return res;
    }

    /**
     * Only the blur xz style theme has a folder drawable here. It is looked up by name in the
     * launcher's own package, and a missing resource gives id 0 and a null result.
     */
    private Drawable getFolderIconBackgroundAries(Context ctx) {
        String themeName = getThemePackageName(ctx, /* refresh */ false);
        Resources res = ctx.getResources();
        String colorName = "";

        Drawable background = null;
        if (TextUtils.equals("com.zalmerix.launcherblur_xz_style", themeName)) {
            colorName = "xz_blur_folder_background_drawable";
            int resId = res.getIdentifier(colorName, "drawable", ctx.getPackageName());
            if (resId != 0) {
                background = res.getDrawable(resId);
            }
        }

        if (background != null) {
            return background;
        }
        return null;
    }

    /**
     * Four theme ids map to drawable names in the launcher's own package. Any other id, love_shine
     * included, leaves id at 0 and returns null, so the caller falls back to the parent class.
     */
    private Drawable getFolderIconBackgroundLove(Context ctx) {
        String themeName = getThemePackageName(ctx, /* refresh */ false);
        Resources res = ctx.getResources();
        String colorName = "";
        int id = 0;
        switch (themeName) {
            case "com.zalmerix.launcher.love_simple":
                colorName = "simple_folder_background_drawable";
                id = res.getIdentifier(colorName, "drawable", ctx.getPackageName());
                break;
            case "com.zalmerix.launcher.love_color":
                colorName = "color_folder_background_drawable";
                id = res.getIdentifier(colorName, "drawable", ctx.getPackageName());
                break;
            case "com.zalmerix.launcher.love_biz":
                colorName = "biz_folder_background_drawable";
                id = res.getIdentifier(colorName, "drawable", ctx.getPackageName());
                break;
            case "com.zalmerix.launcher.love_lux":
                colorName = "lux_folder_background_drawable";
                id = res.getIdentifier(colorName, "drawable", ctx.getPackageName());
                break;
        }
        if (id == 0) {
            return null;
        }

        Drawable background = res.getDrawable(id);
        if (background != null) {
            return background;
        }
        return null;
    }

    /**
     * Runs until a load succeeds: the flag is set only when loading did not throw. Without an
     * applied theme, the drawable list is tried first and the appfilter is used only if that list
     * comes back empty.
     */
    public final void initFilter() {
        if (!isThemeInitFinish) {
            try {
                if (!mApplyTheme) {
                    initByDrawable();

                    if (mDrawableList == null || mDrawableList.size() == 0) {
                        initByAppfilter(mAppFilter);
                    }
                } else {
                    initByAppfilter(mAppFilter);
                }

                // A config parse failure is caught here, so it still lets the finish flag be set;
                // only a failure in the filter loaders leaves the theme to be loaded again on the
                // next call.
                try {
                    parseIconCfgFromXML();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isThemeInitFinish = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    @Override
    public final void setThemePackage(Context context, String themePkg)
            throws PackageManager.NameNotFoundException, IOException, SAXException {
        // The context is stored even when the package is unchanged and the method returns early.
        this.mContext = context;
        // The same id again keeps every previously computed field, so repeated calls cost nothing.
        if (TextUtils.equals(this.mCurrentPkg, themePkg)) {
            return;
        }

        // Defaults for a theme with its own package; the branches below overwrite them.
        this.mCurrentPkg = themePkg;
        this.mAppFilter = "appfilter";
        this.mIsZipTheme = false;
        boolean launcherEnabled = IntentLauncher.sEnabled;

        // A theme that is neither installed nor built in is treated as a zip theme
        boolean isAlienTheme;
        boolean isThemeInstalled = false;
        // Any exception from the lookup, NameNotFoundException included, counts as not installed.
        try {
            context.getPackageManager().getPackageInfo(themePkg, PackageManager.GET_ACTIVITIES);
            isThemeInstalled = true;
        } catch (Exception ignored) {
        }
        // An installed package is never treated as a zip theme, but it can still match a built-in
        // id below and then read from the launcher package. A built-in id missing from this list
        // would be classed as a zip theme.
        if (!isThemeInstalled) {
            isAlienTheme = !TextUtils.equals(themePkg, "com.zalmerix.launcher.Native")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.aries_star")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcherblur_xz_style")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.galaxy_star")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.love_biz")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.love_color")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.love_lux")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.love_simple")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.love_shine")
                    && !TextUtils.equals(themePkg, "com.welrovan.theme.wallpaper_adapter")
                    && !TextUtils.equals(themePkg, "com.welrovan.theme.internal_13")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_aries")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_taurus")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_cacer")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_gemini")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_leo")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_virgo")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_scorpio")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_libra")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_sagittarius")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_capricorn")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_aquarius")
                    && !TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_pisces");
        } else {
            isAlienTheme = false;
        }

        // Built-in and zip themes read resources from the launcher's own package, each with its
        // own filter name.
        if (isAlienTheme) {
            // A zip theme reads resources from the launcher itself, using the generic
            // appfilter_android_l filter.
            this.mPackageName = context.getPackageName();
            this.mAppFilter = "appfilter_android_l";
            this.mIsZipTheme = true;
        } else {
            // Each built-in id maps to the launcher package plus its own filter name. Of the xz_
            // zodiac ids, xz_aries is the only one that leaves mIsZipTheme false.
            if (TextUtils.equals(themePkg, "com.zalmerix.launcher.galaxy_star")
                    || TextUtils.equals(themePkg, "com.zalmerix.launcher.aries_star")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_galaxy_star";
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.love_lux")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_lux_love";
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.love_simple")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_simple_love";
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.love_shine")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_shine_love";
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.love_biz")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_biz_love";
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.love_color")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_color_love";
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcherblur_xz_style")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_blur_style";
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_aries")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_baiyang";
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_taurus")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_jinniu";
                this.mIsZipTheme = true;
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_gemini")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_shuangzi";
                this.mIsZipTheme = true;
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_cacer")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_juxie";
                this.mIsZipTheme = true;
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_leo")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_shizi";
                this.mIsZipTheme = true;
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_virgo")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_chunv";
                this.mIsZipTheme = true;
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_libra")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_tiancheng";
                this.mIsZipTheme = true;
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_scorpio")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_tianxie";
                this.mIsZipTheme = true;
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_sagittarius")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_sheshou";
                this.mIsZipTheme = true;
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_capricorn")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_mojie";
                this.mIsZipTheme = true;
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_aquarius")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_shuiping";
                this.mIsZipTheme = true;
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.xz_pisces")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_xz_shuangyu";
                this.mIsZipTheme = true;
            } else if (TextUtils.equals(themePkg, "com.welrovan.theme.wallpaper_adapter")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_wallpaper_adapter";
            } else if (TextUtils.equals(themePkg, "com.welrovan.theme.internal_13")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_internal_13";
            } else if (TextUtils.equals(themePkg, "com.zalmerix.launcher.Native")) {
                this.mPackageName = context.getPackageName();
                this.mAppFilter = "appfilter_android_l";
            } else {
                this.mPackageName = themePkg;
            }
        }

        // Only an exact match with this literal reuses the context. Any other package, including
        // the launcher's own under a different name, goes through createPackageContext, whose
        // NameNotFoundException propagates to the caller.
        if (TextUtils.equals("com.zalmerix.launcher", this.mPackageName)) {
            this.mSkinContext = context;
        } else {
            this.mSkinContext = context.createPackageContext(this.mPackageName, Context.CONTEXT_IGNORE_SECURITY);
        }
        // Keeps mSkinContext non-null for callers after createPackageContext.
        if (this.mSkinContext == null) {
            this.mSkinContext = context;
        }
    }

    /**
     * Reads the preference only when the cache is empty or refresh is true. The variant flags are
     * checked Aries, Love, 13, so Aries wins if more than one is set. Example: a Love build on
     * first run finds "" stored, writes love_color as the default, caches it and returns it; later
     * calls with refresh false skip the preference read.
     */
    public static String getThemePackageName(Context ctx, boolean refresh) {
        if (TextUtils.isEmpty(S_THEME_PKG) || refresh) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            String defaultTheme;
            if (Utilities.IS_ARIES_LAUNCHER) {
                defaultTheme = "com.zalmerix.launcherblur_xz_style";
            } else if (Utilities.IS_LOVE_LAUNCHER) {
                defaultTheme = "com.zalmerix.launcher.love_color";
            } else if (Utilities.IS_13_LAUNCHER) {
                defaultTheme = "com.welrovan.theme.internal_13";
            } else {
                defaultTheme = "com.zalmerix.launcher.galaxy_star";
            }
            S_THEME_PKG = sharedPreferences.getString("pref_theme_package_name", /*defaultValue*/"");
            if (TextUtils.isEmpty(S_THEME_PKG)) {
                // Stored in the default shared preferences, which the read above uses.
                IconShapePrefs.getInstance(ctx).putString(IconShapePrefs.getDefaultName(ctx), "pref_theme_package_name", defaultTheme);
                S_THEME_PKG = defaultTheme;
            }
        }
        return S_THEME_PKG;
    }


    /**
     * Fits icon into the back plate's hole and cuts it to the plate's shape, returning a new
     * bitmap of icon's size. It does not recycle icon, and it returns icon itself when the plate
     * is missing or recycled.
     */
    public static Bitmap maskBitmap(Bitmap icon, Bitmap backIcon, Bitmap maskIcon) {

        if (backIcon == null || backIcon.isRecycled()) {
            return icon;
        }

        // Elements 0, 2 and 3 of this array are read below: 0 and 2 choose the branch, and 3, cast
        // to int, tints the under layer.
        float iosRule[] = Utilities.isHUAWEIRuleAndScaleIcon(icon);
        // First-time hole measurement: a white canvas with the plate drawn DST_OUT keeps white
        // only where the plate is transparent. The first Rect from getMinBound is then widened one
        // pixel per side; for example (20,20,172,172) becomes (19,19,173,173), width 154.
        if (maskOutRect.width() == 0) {
            //计算裁切部分的边框
            Bitmap newSbp = Bitmap.createBitmap(backIcon.getWidth(), backIcon.getHeight(), Bitmap.Config.ARGB_8888);
            int density = backIcon.getDensity();
            newSbp.setDensity(density);
            Canvas c = new Canvas(newSbp);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            c.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            c.drawBitmap(backIcon, 0, 0, paint);

            sBackgroundIconBelow = new BitmapDrawable(LauncherApplication.getContext().getResources(), newSbp);
            maskOutRect = IconNormalizer.getInstance(LauncherApplication.getContext()).getMinBound(newSbp)[0];
            maskOutRect.top -= 1;
            maskOutRect.left -= 1;
            maskOutRect.right += 1;
            maskOutRect.bottom += 1;
        }

        float scale = 1f;
        float scaleIconSize = scale;

        // Each ratio is the hole's share of the plate divided by the icon's bound share of the
        // icon. Example: hole 154 of 192 (0.802) over icon bound 150 of 192 (0.781) gives 1.027.
        // scale takes the larger ratio, and scaleIconSize takes the smaller one so the icon fits
        // both ways.
        if (maskOutRect.width() != 0) {
            IconNormalizer iconNormalizer = IconNormalizer.getInstance(LauncherApplication.getContext());
            Rect[] icosRuleBond = iconNormalizer.getMinBound(icon);
            float width_ratio_init = maskOutRect.width() * 1f / backIcon.getWidth() / (icosRuleBond[0].width() * 1f / icon.getWidth());
            float height_ratio_init = maskOutRect.height() * 1f / backIcon.getHeight() / (icosRuleBond[0].height() * 1f / icon.getHeight());

            //为了使背板里面更大限度的显示icon，因此获取宽和高中最大的缩放系数
            scale = Math.max(width_ratio_init, height_ratio_init);
            scaleIconSize = Math.min(width_ratio_init, height_ratio_init);
        }

        Canvas canvas = new Canvas();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Rect iconRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        // Here the icon is scaled by scale about its centre, then the plate drawn DST_OUT clears
        // every pixel where the plate is opaque, leaving the icon only inside the hole. The
        // optional maskIcon is drawn on top.
        if (iosRule[0] > 0 && iosRule[2] != 1f) {
            BitmapDrawable bottomDrawable = new BitmapDrawable(icon);
            bottomDrawable.setBounds(iconRect);

            Bitmap bp = Bitmap.createBitmap(iconRect.width(), iconRect.height(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bp);
            canvas.save();
            // Integer halves are used as the pivot, so an odd size pivots half a pixel off centre.
            canvas.scale(scale, scale, iconRect.width() / 2, iconRect.height() / 2);
            bottomDrawable.draw(canvas);
            // Restoring before the plate is drawn keeps the cut unscaled and aligned with
            // iconRect.
            canvas.restore();

            BitmapDrawable d = new BitmapDrawable(backIcon);
            d.setBounds(iconRect);
            d.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            d.draw(canvas);
            if (maskIcon != null) {
                int width = maskIcon.getWidth();
                int height = maskIcon.getHeight();
                canvas.drawBitmap(maskIcon, new Rect(0, 0, width, height), iconRect, AdaptiveIconUtil.getLocalPaint().get());
            }

            return bp;
        } else {
            BitmapDrawable bottomDrawable = new BitmapDrawable(icon);
            bottomDrawable.setBounds(iconRect);

            Bitmap bp = Bitmap.createBitmap(iconRect.width(), iconRect.height(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bp);
            canvas.save();
            // The cached hole layer is tinted with SRC_ATOP and drawn first; DST_OVER onto the
            // empty bitmap still shows it. The color filter and xfermode stay on the shared static
            // drawable after this call.
            if (sBackgroundIconBelow != null) {
                sBackgroundIconBelow.setBounds(iconRect);
                sBackgroundIconBelow.setColorFilter((int) iosRule[3], PorterDuff.Mode.SRC_ATOP);
                sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                sBackgroundIconBelow.draw(canvas);
            }
            // The icon is shrunk to 80% of the fitting scale, so scaleIconSize 0.95 draws it at
            // 0.76 of its size.
            canvas.scale(scaleIconSize * 0.80f, scaleIconSize * 0.80f, iconRect.width() / 2, iconRect.height() / 2);
            bottomDrawable.draw(canvas);
            canvas.restore();

            // Drawn after restore, so the plate cuts at full size and clips both the under layer
            // and the icon to the hole.
            BitmapDrawable d = new BitmapDrawable(backIcon);
            d.setBounds(iconRect);
            d.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            d.draw(canvas);
            if (maskIcon != null) {
                int width = maskIcon.getWidth();
                int height = maskIcon.getHeight();
                canvas.drawBitmap(maskIcon, new Rect(0, 0, width, height), iconRect, AdaptiveIconUtil.getLocalPaint().get());
            }
            return bp;
        }
    }

    /**
     * 将 前景图 合并在 背景图 中
     */
    public static Bitmap mergeBitmap(Bitmap backIcon, Bitmap icon, Bitmap maskIcon, Bitmap mask, IconShapeHelper iconShapeHelper, float scale, boolean isPlaceHolder) {

        // 如果背景图已经回收，则返回前景图
        if (backIcon == null || backIcon.isRecycled()) {
            return icon;
        }

        // 如果前景图已经回收，则返回
        if (icon == null || icon.isRecycled()) {
            return null;
        }

        // A recycled overlay aborts the whole merge with null rather than being skipped.
        if (maskIcon != null && maskIcon.isRecycled()) {
            return null;
        }


        int width = icon.getWidth();
        int height = icon.getHeight();

        // 新建一个位图，大小和 icon size 相同
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图

        // scaleBackIcon sizes the icon that mergeMask places in the hole. The caller's scale sizes
        // iconTempRect, which is used when no mask cut is applied.
        float scaleBackIcon = scale;
        boolean shouldDrawForeground = false;
        /**
         * 获取裁切位图
         */
        if (maskOutRect.width() == 0) {
            //计算裁切部分的边框
            if (mask != null) {
                // Same hole measurement as in maskBitmap, taken from the mask instead of the
                // plate; this path also sets the centre offsets but leaves sBackgroundIconBelow
                // unset.
                Bitmap newSbp = Bitmap.createBitmap(mask.getWidth(),
                        mask.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(newSbp);
                c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                c.drawColor(Color.WHITE);
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                c.drawBitmap(mask, null, new Rect(0, 0, newSbp.getWidth(), newSbp.getHeight()), paint);
                maskOutRect = IconNormalizer.getInstance(LauncherApplication.getContext()).getMinBound(newSbp)[0];
                maskOutRect.top -= 1;
                maskOutRect.left -= 1;
                maskOutRect.right += 1;
                maskOutRect.bottom += 1;

                // Example with a 192 px mask and hole (19,29,173,183): height 154 halves to 77,
                // plus top 29 gives 106, and 106 / 192 − 0.5 = 0.052. For X, 77 + 19 = 96 gives
                // exactly 0. Both offsets stay 0 if maskBitmap measured the hole first.
                sCenterOffsetScaleY = (maskOutRect.height() >> 1) + maskOutRect.top;
                sCenterOffsetScaleY = sCenterOffsetScaleY / (float) mask.getHeight();
                sCenterOffsetScaleY -= 0.5f;

                sCenterOffsetScaleX = (maskOutRect.width() >> 1) + maskOutRect.left;
                sCenterOffsetScaleX = sCenterOffsetScaleX / (float) mask.getWidth();
                sCenterOffsetScaleX -= 0.5f;
            }
        }

        if (maskOutRect.width() != 0 && mask != null) {
            IconNormalizer iconNormalizer = IconNormalizer.getInstance(LauncherApplication.getContext());
            Rect[] rects = iconNormalizer.getMinBound(icon);
            // The icon's size is capped at the normalizer's maximum here, so oversized icons are
            // measured against that cap rather than their full width or height.
            float width_ratio_init = maskOutRect.width() * 1f / mask.getWidth() / (rects[0].width() * 1f / Math.min(iconNormalizer.getMaxSize(), icon.getWidth()));
            float height_ratio_init = maskOutRect.height() * 1f / mask.getHeight() / (rects[0].height() * 1f / Math.min(iconNormalizer.getMaxSize(), icon.getHeight()));
            scaleBackIcon = Math.max(width_ratio_init, height_ratio_init);

            // When element 0 is not 1, the icon is fitted by the smaller ratio at 80% and flagged
            // to skip the mask cut. For love_shine the 80% is divided back out, so a ratio of 1.0
            // gives 0.8, or 1.0 for love_shine.
            float iosRule[] = Utilities.isIOSRuleAndScaleIcon(icon, 0);
            if (iosRule[0] != 1f) {
                scaleBackIcon = Math.min(width_ratio_init, height_ratio_init) * 0.80f;
                shouldDrawForeground = true;
                if (TextUtils.equals("com.zalmerix.launcher.love_shine", S_THEME_PKG)) {
                    scaleBackIcon = scaleBackIcon / 0.80f;
                }
            } else {
                // For every theme but love_shine, a non-null result from extendBitmap replaces the
                // icon and fixes the scale at 1, which also skips the padding step. Any exception,
                // including one from a null helper, keeps the measured scale.
                if (!TextUtils.equals("com.zalmerix.launcher.love_shine", S_THEME_PKG)) {
                    try {
                        Bitmap tmpForegroundBitmap = iconShapeHelper.extendBitmap(icon);
                        if (tmpForegroundBitmap != null) {
                            icon = tmpForegroundBitmap;
                            scaleBackIcon = 1.0f;
                        }
                    } catch (Exception e) {
                    }
                }

                //加pad板，公式
                if (scaleBackIcon != 1f && iosRule[2] == 1f) {
                    // contains("xz_") also matches com.zalmerix.launcherblur_xz_style. Example: a
                    // 160 px hole in a 192 px mask with iosRule[1] of 1 gives 0.833 / 1.05 =
                    // 0.794.
                    if (TextUtils.equals("com.zalmerix.launcher.love_lux", S_THEME_PKG) ||
                            TextUtils.equals("com.zalmerix.launcher.love_biz", S_THEME_PKG) ||
                            S_THEME_PKG.contains("xz_")) {
                        scaleBackIcon = maskOutRect.width() * iosRule[1] / mask.getWidth() / 1.05f;
                    } else if (TextUtils.equals("com.zalmerix.launcher.love_simple", S_THEME_PKG)) {
                        // love_simple keeps the computed scale
                    } else {
                        // Other themes shrink the fill scale by a fixed 0.085, so 1.02 becomes
                        // 0.935.
                        scaleBackIcon = scaleBackIcon - 0.085f;
                    }
                }
            }
        }


        Canvas canvas = new Canvas(newb);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// 设置抗锯齿
        Paint paint = new Paint();// 新建paint
        int backWidth = backIcon.getWidth();
        int backHeight = backIcon.getHeight();

        // Ceil keeps the scaled icon from losing a pixel: 192 × 0.8 = 153.6 becomes 154.
        int iconGenerateWidth = (int) Math.ceil(icon.getWidth() * scaleBackIcon);
        int iconGenerateHeight = (int) Math.ceil(icon.getHeight() * scaleBackIcon);

        Rect backIconBitmapRect = new Rect(0, 0, backWidth, backHeight);
        Rect newbRect = new Rect(0, 0, width, height);
        Rect iconRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());

        int tempWidth = (int) (icon.getWidth() * scale);
        int tempHeight = (int) (icon.getHeight() * scale);
        // Centred rect at the caller's scale, used only when no mask cut is made.
        Rect iconTempRect = new Rect((width - tempWidth) / 2, (height - tempHeight) / 2, (width + tempWidth) / 2, (height + tempHeight) / 2);

        int offsetX = 0;
        int offsetY = 0;
        if (mask != null) {
            offsetY = (int) Math.ceil(height * sCenterOffsetScaleY);
            offsetX = (int) Math.ceil(width * sCenterOffsetScaleX);
        }

        // Centred in the output, then shifted toward the hole's centre. Example: width and height
        // 192, size 154 and offsetY 10 give (19,29,173,183), the hole from the earlier example.
        Rect iconGenerateRectCenteredInMask = new Rect((width - iconGenerateWidth) / 2 + offsetX, (height - iconGenerateHeight) / 2 + offsetY,
                (width + iconGenerateWidth) / 2 + offsetX, (height + iconGenerateHeight) / 2 + offsetY);
        // A placeholder tints the plate with the icon's primary color, or its secondary color when
        // the primary equals the listed value. SRC_IN keeps the plate's shape; the filter is
        // cleared right after so later draws are untinted.
        if (isPlaceHolder) {
            int colorValue = IconColors.getPrimaryColor(icon);
            if (colorValue == -15584170) {
                colorValue = IconColors.getSecondaryColor(icon);
            }
            paint.setColorFilter(new PorterDuffColorFilter(colorValue, PorterDuff.Mode.SRC_IN));
        }
        /*
        * 1.载入背板
        * */
        canvas.drawBitmap(backIcon, backIconBitmapRect, newbRect, paint);
        paint.setColorFilter(null);


    	/*
    	 * 2.加入mask，并载入图标
    	 * */
        //图标上掩码
        Bitmap maskedIcon = mergeMask(icon, mask, iconGenerateRectCenteredInMask, shouldDrawForeground);
        //载入图标
        if (mask != null && !shouldDrawForeground) {
            canvas.drawBitmap(maskedIcon, iconRect, iconRect, paint);
        } else {
            canvas.drawBitmap(maskedIcon, iconRect, iconTempRect, paint);
        }
    	
    	/*
    	 * 3.根据主题指定的规则，外加前景图
    	 * */
        if (maskIcon != null) {
            int width2 = maskIcon.getWidth();
            int height2 = maskIcon.getHeight();
            // The overlay is stretched over the full output regardless of its own size.
            canvas.drawBitmap(maskIcon, new Rect(0, 0, width2, height2), newbRect, paint);
        }
    	
    	/*
    	 *释放图标
    	 * */
        if (!icon.isRecycled()) {
            icon.recycle();
        }

        return newb;
    }

    /**
     * Draws icon into iconTempRect on a new bitmap of icon's size, then, unless isPlaceHolder,
     * stretches mask over the whole bitmap in DST_OUT to clear every pixel the mask covers.
     * Example: a 192 px icon with rect (19,29,173,183) is scaled to 154 px before the cut. Without
     * a usable mask the same icon is returned and not recycled; otherwise icon is recycled.
     */
    public static Bitmap mergeMask(Bitmap icon, Bitmap mask, Rect iconTempRect, boolean isPlaceHolder) {
        if (icon == null) {
            return icon;
        } else if (mask == null || mask.isRecycled()) {
            return icon;
        }

        int width = icon.getWidth();
        int height = icon.getHeight();

        // 新建一个位图，大小和 icon size 相同
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图

        Canvas canvas = new Canvas(newb);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// 设置抗锯齿

        Paint paint = new Paint();// 新建paint
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);


        // 获得mask的大小
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();
        Rect maskRect = new Rect(0, 0, maskWidth, maskHeight);

        /*
        * 将 原始裁图，作为背景图载入
        * */
        canvas.drawBitmap(icon, new Rect(0, 0, width, height), iconTempRect, paint);

        /*
         * 将 mask 作为 DST_OUT 模式扣图纹理画入，并不是特殊裁切的，仍然会使用mask面积应该的裁切图机制去满填充画出。
         * */
        if (!isPlaceHolder) {
            // Marks the bitmap as having alpha so the pixels cleared by the mask stay transparent
            // when it is drawn.
            newb.setHasAlpha(true);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(mask, maskRect, new Rect(0, 0, width, height), paint);
        }

        /*
        * 释放传入的图标
        * */
        if (!icon.isRecycled()) {
            icon.recycle();
        }

        return newb;
    }

    /**
     * Only galaxy_star and aries_star pick a plate by color; every other theme defers to
     * ThemeDataStore.
     */
    @Override
    public final Drawable getIconBgColorType(Bitmap icon) {
        if (TextUtils.equals("com.zalmerix.launcher.galaxy_star", mCurrentPkg)
                || TextUtils.equals("com.zalmerix.launcher.aries_star", mCurrentPkg)) {
            Drawable normalBg = null;

            int pixel = IconColors.getPrimaryColor(icon);
            if (pixel == -15584170) {
                pixel = IconColors.getSecondaryColor(icon);
            }
            // Forcing full alpha makes the HSV split depend on the color alone.
            pixel = pixel | 0xFF000000; //此处去透明色
            final float hsv[] = new float[3];
            Color.colorToHSV(pixel, hsv);
            // Dark colors (value at most 0.25) get the black plate, and pale ones (saturation
            // under 0.2 and value over 0.75) get the white one; only the rest are matched by hue.
            if (hsv[2] <= 0.25) {
                normalBg = mIconColorBg.get("galaxy_iconback_black_type_var_shape");
            } else if (hsv[1] < 0.20 && hsv[2] > 0.75) {
                normalBg = mIconColorBg.get("galaxy_iconback_white_type_var_shape");
            } else {
                int hue = (int) hsv[0];
                // The hue table and slot list are filled once, on first use, and are kept on the
                // instance for later calls.
                if (mIconColorBgHub.size() == 0) {
                    mIconColorBgHub.put(0, mIconColorBg.get("galaxy_iconback_red_type_var_shape")); //红
                    mIconColorBgHub.put(60, mIconColorBg.get("galaxy_iconback_yellow_type_var_shape")); //黄
                    mIconColorBgHub.put(120, mIconColorBg.get("galaxy_iconback_green_type_var_shape")); //绿
                    mIconColorBgHub.put(180, mIconColorBg.get("galaxy_iconback_cyan_type_var_shape"));  //青
                    mIconColorBgHub.put(240, mIconColorBg.get("galaxy_iconback_blue_type_var_shape")); //蓝
                    mIconColorBgHub.put(320, mIconColorBg.get("galaxy_iconback_purple_type_var_shape")); //紫
                    mIconColorBgIndex.add(0);
                    mIconColorBgIndex.add(60);
                    mIconColorBgIndex.add(120);
                    mIconColorBgIndex.add(180);
                    mIconColorBgIndex.add(240);
                    mIconColorBgIndex.add(320);
                }
                // Order the hue slots by circular distance to the icon's hue
                Collections.sort(mIconColorBgIndex, new Comparator<Integer>() {
                    public int compare(Integer a, Integer b) {
                        int hue1 = Math.abs(a - hue);
                        if (hue1 > 180) {
                            hue1 = 360 - hue1;
                        }
                        int hue2 = Math.abs(b - hue);
                        if (hue2 > 180) {
                            hue2 = 360 - hue2;
                        }
                        return hue1 - hue2;
                    }
                });

                // A missing color drawable falls through to the next nearest hue.
                for (int i = 0; i < mIconColorBgIndex.size(); i++) {
                    normalBg = mIconColorBgHub.get(mIconColorBgIndex.get(i));
                    if (normalBg != null) {
                        break;
                    }
                }

            }

            // Fallback order when no hue matched: white, then black, then the default icon
            // background.
            if (normalBg == null) {
                normalBg = mIconColorBg.get("galaxy_iconback_white_type_var_shape");
            }

            if (normalBg == null) {
                normalBg = mIconColorBg.get("galaxy_iconback_black_type_var_shape");
            }

            if (normalBg == null) {
                normalBg = getIconBackgroundDrawable("");
            }

            return normalBg;
        }
        return super.getIconBgColorType(icon);
    }


    /**
     * love_lux and love_biz are layer themes here; any other id defers to the parent check.
     */
    @Override
    public final boolean isLayerTheme(Context context) {
        return (TextUtils.equals(mCurrentPkg, "com.zalmerix.launcher.love_lux")
                || TextUtils.equals(mCurrentPkg, "com.zalmerix.launcher.love_biz"))
                || super.isLayerTheme(context);
    }

}
