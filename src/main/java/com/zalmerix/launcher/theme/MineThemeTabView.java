/*
 * Shows the launcher's own themes in a grid tab and sends a tapped theme either to a download
 * screen or to an apply screen. initThemeData fills mThemeDataList with built-in entries chosen by
 * the launcher-variant flags and ends them with the native entry. Then, inside a runnable given to
 * Analytics.executeWithCallback, it parses the theme config JSON and appends the themes whose
 * folder is found on disk. mApplyMap records each entry's package against its list position, and
 * each entry's applied flag compares its package with the one last passed to setApply. onStart
 * builds the list and adapter once, update rebuilds the list in place and notifies the adapter,
 * and the nested adapter supplies one cached preview bitmap per package.
 */
package com.zalmerix.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.material.color.utilities.ThemeComparator;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.Utilities;
import com.zalmerix.launcher.util.Slog;
import com.zalmerix.launcher.util.Themes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.ThemeListAdapter;
import app.click.ActionDispatcher;
import common.Analytics;
import model.ThemeInfo;
import tools.ThemePaths;

/**
 * The view is its own item-click listener; the constructor registers it with the grid, so taps
 * arrive in onItemClick.
 */
public class MineThemeTabView extends TabView implements android.widget.AdapterView.OnItemClickListener {
    public static final int DEFAULT_INDEX = 0;
    private ThemeListAdapter mThemeListAdapter;
    /**
     * Raw list of ThemeInfo shared with the adapter; a position in it is the grid position used by
     * onItemClick and the value stored in mApplyMap.
     */
    private ArrayList mThemeDataList;
    /**
     * Maps a theme package to its position in mThemeDataList; it is filled alongside the list in
     * initThemeData and emptied with it.
     */
    private HashMap<String, Integer> mApplyMap;
    private final Context mContext;
    /**
     * Package of the applied theme as given by setApply; each entry's applied flag is compared
     * against it when the list is built.
     */
    private String mApplyThemePkg;
    private final GridView mThemeGridView;
    /**
     * True until onStart first builds the list and adapter, so later onStart calls leave both
     * alone.
     */
    private boolean isFirstShow = true;

    public MineThemeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates theme_view attached to this view so findViewById can find the grid, and creates the
     * map so it exists before any build.
     */
    public MineThemeTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.theme_view, this, true);
        mThemeGridView = findViewById(R.id.theme_list);
        mThemeGridView.setOnItemClickListener(this);
        mApplyMap = new HashMap<String, Integer>();
    }

    /**
     * Rebuilds the theme list in order: built-ins for the active variant, the native entry, then
     * config themes from the runnable. Each built-in takes as index the list size just before it
     * is added, so index equals its position; in the love variant, for example, the five love
     * entries take 0 to 4 and the native entry 5.
     */
    private void initThemeData() {
        Slog.traceMethodStart();
        // Clearing rather than replacing keeps the same list object that onStart handed to the
        // adapter, so notifyDataSetChanged in update works on the refilled contents.
        if (mThemeDataList != null) {
            mThemeDataList.clear();
        } else {
            mThemeDataList = new ArrayList();
        }
        if (mApplyMap == null) {
            mApplyMap = new HashMap<String, Integer>();
        } else {
            mApplyMap.clear();
        }
        // The variant flags are checked in an else-if chain, so at most one variant block adds
        // entries; with none of them set, only the native entry is built here.
        if (Utilities.IS_NEW_STYLE_LAUNCHER) {
            ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.name = mContext.getString(R.string.theme_new);
            themeInfo.pkg = "com.zalmerix.launcher.galaxy_star";
            themeInfo.enabled = true;
            // applied is fixed from the value setApply stored at build time and only changes when
            // this method runs again.
            themeInfo.applied = TextUtils.equals(themeInfo.pkg, mApplyThemePkg);
            themeInfo.index = mThemeDataList.size();
            mThemeDataList.add(themeInfo);
            mApplyMap.put(themeInfo.pkg, themeInfo.index);
        } else if (Utilities.IS_LOVE_LAUNCHER) {
            // Five fixed entries set up the same way; their packages are the keys the adapter's
            // switch uses to choose each preview drawable.
            ThemeInfo loveThemeinfo1 = new ThemeInfo();
            loveThemeinfo1.name = mContext.getString(R.string.love_theme_simple);
            loveThemeinfo1.pkg = "com.zalmerix.launcher.love_simple";
            loveThemeinfo1.enabled = true;
            loveThemeinfo1.applied = TextUtils.equals(loveThemeinfo1.pkg, mApplyThemePkg);
            loveThemeinfo1.index = mThemeDataList.size();
            mThemeDataList.add(loveThemeinfo1);
            mApplyMap.put(loveThemeinfo1.pkg, loveThemeinfo1.index);

            ThemeInfo loveThemeinfo2 = new ThemeInfo();
            loveThemeinfo2.name = mContext.getString(R.string.love_theme_shine);
            loveThemeinfo2.pkg = "com.zalmerix.launcher.love_shine";
            loveThemeinfo2.enabled = true;
            loveThemeinfo2.applied = TextUtils.equals(loveThemeinfo2.pkg, mApplyThemePkg);
            loveThemeinfo2.index = mThemeDataList.size();
            mThemeDataList.add(loveThemeinfo2);
            mApplyMap.put(loveThemeinfo2.pkg, loveThemeinfo2.index);

            ThemeInfo loveThemeinfo3 = new ThemeInfo();
            loveThemeinfo3.name = mContext.getString(R.string.love_theme_business);
            loveThemeinfo3.pkg = "com.zalmerix.launcher.love_biz";
            loveThemeinfo3.enabled = true;
            loveThemeinfo3.applied = TextUtils.equals(loveThemeinfo3.pkg, mApplyThemePkg);
            loveThemeinfo3.index = mThemeDataList.size();
            mThemeDataList.add(loveThemeinfo3);
            mApplyMap.put(loveThemeinfo3.pkg, loveThemeinfo3.index);

            ThemeInfo loveThemeinfo4 = new ThemeInfo();
            loveThemeinfo4.name = mContext.getString(R.string.love_theme_color);
            loveThemeinfo4.pkg = "com.zalmerix.launcher.love_color";
            loveThemeinfo4.enabled = true;
            loveThemeinfo4.applied = TextUtils.equals(loveThemeinfo4.pkg, mApplyThemePkg);
            loveThemeinfo4.index = mThemeDataList.size();
            mThemeDataList.add(loveThemeinfo4);
            mApplyMap.put(loveThemeinfo4.pkg, loveThemeinfo4.index);

            ThemeInfo loveThemeinfo5 = new ThemeInfo();
            loveThemeinfo5.name = mContext.getString(R.string.love_theme_lux);
            loveThemeinfo5.pkg = "com.zalmerix.launcher.love_lux";
            loveThemeinfo5.enabled = true;
            loveThemeinfo5.applied = TextUtils.equals(loveThemeinfo5.pkg, mApplyThemePkg);
            loveThemeinfo5.index = mThemeDataList.size();
            mThemeDataList.add(loveThemeinfo5);
            mApplyMap.put(loveThemeinfo5.pkg, loveThemeinfo5.index);
        } else if (Utilities.IS_ARIES_LAUNCHER) {
            // This first Aries-variant entry carries no download data and is the one package
            // onItemClick never sends to the download screen; the twelve entries after it also set
            // dir, zipUrl, one preview and a ratio.
            ThemeInfo blurThemeinfo1 = new ThemeInfo();
            blurThemeinfo1.name = mContext.getString(R.string.blur_theme_aries);
            blurThemeinfo1.pkg = "com.zalmerix.launcherblur_xz_style";
            blurThemeinfo1.enabled = true;
            blurThemeinfo1.applied = TextUtils.equals(blurThemeinfo1.pkg, mApplyThemePkg);
            blurThemeinfo1.index = mThemeDataList.size();
            mThemeDataList.add(blurThemeinfo1);
            mApplyMap.put(blurThemeinfo1.pkg, blurThemeinfo1.index);

            ThemeInfo blurThemeinfo2 = new ThemeInfo();
            blurThemeinfo2.name = mContext.getString(R.string.blur_theme_baiyang);
            blurThemeinfo2.pkg = "com.zalmerix.launcher.xz_aries";
            blurThemeinfo2.enabled = true;
            blurThemeinfo2.applied = TextUtils.equals(blurThemeinfo2.pkg, mApplyThemePkg);
            blurThemeinfo2.index = mThemeDataList.size();
            // From here on each entry points at THEME_DIR, which onItemClick checks together with
            // the SD card path before deciding whether to download.
            blurThemeinfo2.dir = ThemePaths.THEME_DIR;
            blurThemeinfo2.zipUrl = "https://cdn.example/constellation_theme/Aries.zip";
            blurThemeinfo2.previews.add("https://cdn.example/constellation_theme/Aries.jpg");
            blurThemeinfo2.preview = "https://cdn.example/constellation_theme/Aries.jpg";
            blurThemeinfo2.ratio = 0.29;
            mThemeDataList.add(blurThemeinfo2);
            mApplyMap.put(blurThemeinfo2.pkg, blurThemeinfo2.index);

            ThemeInfo blurThemeinfo3 = new ThemeInfo();
            blurThemeinfo3.name = mContext.getString(R.string.blur_theme_taurus);
            blurThemeinfo3.pkg = "com.zalmerix.launcher.xz_taurus";
            blurThemeinfo3.enabled = true;
            blurThemeinfo3.applied = TextUtils.equals(blurThemeinfo3.pkg, mApplyThemePkg);
            blurThemeinfo3.index = mThemeDataList.size();
            blurThemeinfo3.dir = ThemePaths.THEME_DIR;
            blurThemeinfo3.zipUrl = "https://cdn.example/constellation_theme/Taurus.zip";
            blurThemeinfo3.previews.add("https://cdn.example/constellation_theme/Taurus.jpg");
            blurThemeinfo3.preview = "https://cdn.example/constellation_theme/Taurus.jpg";
            blurThemeinfo3.ratio = 0.38;
            mThemeDataList.add(blurThemeinfo3);
            mApplyMap.put(blurThemeinfo3.pkg, blurThemeinfo3.index);

            ThemeInfo blurThemeinfo4 = new ThemeInfo();
            blurThemeinfo4.name = mContext.getString(R.string.blur_theme_gemini);
            blurThemeinfo4.pkg = "com.zalmerix.launcher.xz_gemini";
            blurThemeinfo4.enabled = true;
            blurThemeinfo4.applied = TextUtils.equals(blurThemeinfo4.pkg, mApplyThemePkg);
            blurThemeinfo4.index = mThemeDataList.size();
            blurThemeinfo4.dir = ThemePaths.THEME_DIR;
            blurThemeinfo4.zipUrl = "https://cdn.example/constellation_theme/Gemini.zip";
            blurThemeinfo4.previews.add("https://cdn.example/constellation_theme/Gemini.jpg");
            blurThemeinfo4.preview = "https://cdn.example/constellation_theme/Gemini.jpg";
            blurThemeinfo4.ratio = 0.39;
            mThemeDataList.add(blurThemeinfo4);
            mApplyMap.put(blurThemeinfo4.pkg, blurThemeinfo4.index);

            ThemeInfo blurThemeinfo5 = new ThemeInfo();
            blurThemeinfo5.name = mContext.getString(R.string.blur_theme_cacer);
            blurThemeinfo5.pkg = "com.zalmerix.launcher.xz_cacer";
            blurThemeinfo5.enabled = true;
            blurThemeinfo5.applied = TextUtils.equals(blurThemeinfo5.pkg, mApplyThemePkg);
            blurThemeinfo5.index = mThemeDataList.size();
            blurThemeinfo5.dir = ThemePaths.THEME_DIR;
            blurThemeinfo5.zipUrl = "https://cdn.example/constellation_theme/Cancer.zip";
            blurThemeinfo5.previews.add("https://cdn.example/constellation_theme/Cancer.jpg");
            blurThemeinfo5.preview = "https://cdn.example/constellation_theme/Cancer.jpg";
            blurThemeinfo5.ratio = 0.38;
            mThemeDataList.add(blurThemeinfo5);
            mApplyMap.put(blurThemeinfo5.pkg, blurThemeinfo5.index);

            ThemeInfo blurThemeinfo6 = new ThemeInfo();
            blurThemeinfo6.name = mContext.getString(R.string.blur_theme_leo);
            blurThemeinfo6.pkg = "com.zalmerix.launcher.xz_leo";
            blurThemeinfo6.enabled = true;
            blurThemeinfo6.applied = TextUtils.equals(blurThemeinfo6.pkg, mApplyThemePkg);
            blurThemeinfo6.index = mThemeDataList.size();
            blurThemeinfo6.dir = ThemePaths.THEME_DIR;
            blurThemeinfo6.zipUrl = "https://cdn.example/constellation_theme/Leo.zip";
            blurThemeinfo6.previews.add("https://cdn.example/constellation_theme/Leo.jpg");
            blurThemeinfo6.preview = "https://cdn.example/constellation_theme/Leo.jpg";
            blurThemeinfo6.ratio = 0.52;
            mThemeDataList.add(blurThemeinfo6);
            mApplyMap.put(blurThemeinfo6.pkg, blurThemeinfo6.index);

            ThemeInfo blurThemeinfo7 = new ThemeInfo();
            blurThemeinfo7.name = mContext.getString(R.string.blur_theme_virgo);
            blurThemeinfo7.pkg = "com.zalmerix.launcher.xz_virgo";
            blurThemeinfo7.enabled = true;
            blurThemeinfo7.applied = TextUtils.equals(blurThemeinfo7.pkg, mApplyThemePkg);
            blurThemeinfo7.index = mThemeDataList.size();
            blurThemeinfo7.dir = ThemePaths.THEME_DIR;
            blurThemeinfo7.zipUrl = "https://cdn.example/constellation_theme/Virgo.zip";
            blurThemeinfo7.previews.add("https://cdn.example/constellation_theme/Virgo.jpg");
            blurThemeinfo7.preview = "https://cdn.example/constellation_theme/Virgo.jpg";
            blurThemeinfo7.ratio = 0.55;
            mThemeDataList.add(blurThemeinfo7);
            mApplyMap.put(blurThemeinfo7.pkg, blurThemeinfo7.index);

            ThemeInfo blurThemeinfo8 = new ThemeInfo();
            blurThemeinfo8.name = mContext.getString(R.string.blur_theme_libra);
            blurThemeinfo8.pkg = "com.zalmerix.launcher.xz_libra";
            blurThemeinfo8.enabled = true;
            blurThemeinfo8.applied = TextUtils.equals(blurThemeinfo8.pkg, mApplyThemePkg);
            blurThemeinfo8.index = mThemeDataList.size();
            blurThemeinfo8.dir = ThemePaths.THEME_DIR;
            blurThemeinfo8.zipUrl = "https://cdn.example/constellation_theme/Libra.zip";
            blurThemeinfo8.previews.add("https://cdn.example/constellation_theme/Libra.jpg");
            blurThemeinfo8.preview = "https://cdn.example/constellation_theme/Libra.jpg";
            blurThemeinfo8.ratio = 0.49;
            mThemeDataList.add(blurThemeinfo8);
            mApplyMap.put(blurThemeinfo8.pkg, blurThemeinfo8.index);

            ThemeInfo blurThemeinfo9 = new ThemeInfo();
            blurThemeinfo9.name = mContext.getString(R.string.blur_theme_scorpio);
            blurThemeinfo9.pkg = "com.zalmerix.launcher.xz_scorpio";
            blurThemeinfo9.enabled = true;
            blurThemeinfo9.applied = TextUtils.equals(blurThemeinfo9.pkg, mApplyThemePkg);
            blurThemeinfo9.index = mThemeDataList.size();
            blurThemeinfo9.dir = ThemePaths.THEME_DIR;
            blurThemeinfo9.zipUrl = "https://cdn.example/constellation_theme/Scorpio.zip";
            blurThemeinfo9.previews.add("https://cdn.example/constellation_theme/Scorpio.jpg");
            blurThemeinfo9.preview = "https://cdn.example/constellation_theme/Scorpio.jpg";
            blurThemeinfo9.ratio = 0.45;
            mThemeDataList.add(blurThemeinfo9);
            mApplyMap.put(blurThemeinfo9.pkg, blurThemeinfo9.index);

            ThemeInfo blurThemeinfo10 = new ThemeInfo();
            blurThemeinfo10.name = mContext.getString(R.string.blur_theme_sagittarius);
            blurThemeinfo10.pkg = "com.zalmerix.launcher.xz_sagittarius";
            blurThemeinfo10.enabled = true;
            blurThemeinfo10.applied = TextUtils.equals(blurThemeinfo10.pkg, mApplyThemePkg);
            blurThemeinfo10.index = mThemeDataList.size();
            blurThemeinfo10.dir = ThemePaths.THEME_DIR;
            blurThemeinfo10.zipUrl = "https://cdn.example/constellation_theme/Sagittarius.zip";
            blurThemeinfo10.previews.add("https://cdn.example/constellation_theme/Sagittarius.jpg");
            blurThemeinfo10.preview = "https://cdn.example/constellation_theme/Sagittarius.jpg";
            blurThemeinfo10.ratio = 0.31;
            mThemeDataList.add(blurThemeinfo10);
            mApplyMap.put(blurThemeinfo10.pkg, blurThemeinfo10.index);

            ThemeInfo blurThemeinfo11 = new ThemeInfo();
            blurThemeinfo11.name = mContext.getString(R.string.blur_theme_capricorn);
            blurThemeinfo11.pkg = "com.zalmerix.launcher.xz_capricorn";
            blurThemeinfo11.enabled = true;
            blurThemeinfo11.applied = TextUtils.equals(blurThemeinfo11.pkg, mApplyThemePkg);
            blurThemeinfo11.index = mThemeDataList.size();
            blurThemeinfo11.dir = ThemePaths.THEME_DIR;
            blurThemeinfo11.zipUrl = "https://cdn.example/constellation_theme/Capricorn.zip";
            blurThemeinfo11.previews.add("https://cdn.example/constellation_theme/Capricorn.jpg");
            blurThemeinfo11.preview = "https://cdn.example/constellation_theme/Capricorn.jpg";
            blurThemeinfo11.ratio = 0.38;
            mThemeDataList.add(blurThemeinfo11);
            mApplyMap.put(blurThemeinfo11.pkg, blurThemeinfo11.index);

            ThemeInfo blurThemeinfo12 = new ThemeInfo();
            blurThemeinfo12.name = mContext.getString(R.string.blur_theme_aquarius);
            blurThemeinfo12.pkg = "com.zalmerix.launcher.xz_aquarius";
            blurThemeinfo12.enabled = true;
            blurThemeinfo12.applied = TextUtils.equals(blurThemeinfo12.pkg, mApplyThemePkg);
            blurThemeinfo12.index = mThemeDataList.size();
            blurThemeinfo12.dir = ThemePaths.THEME_DIR;
            blurThemeinfo12.zipUrl = "https://cdn.example/constellation_theme/Aquarius.zip";
            blurThemeinfo12.previews.add("https://cdn.example/constellation_theme/Aquarius.jpg");
            blurThemeinfo12.preview = "https://cdn.example/constellation_theme/Aquarius.jpg";
            blurThemeinfo12.ratio = 0.29;
            mThemeDataList.add(blurThemeinfo12);
            mApplyMap.put(blurThemeinfo12.pkg, blurThemeinfo12.index);

            ThemeInfo blurThemeinfo13 = new ThemeInfo();
            blurThemeinfo13.name = mContext.getString(R.string.blur_theme_pisces);
            blurThemeinfo13.pkg = "com.zalmerix.launcher.xz_pisces";
            blurThemeinfo13.enabled = true;
            blurThemeinfo13.applied = TextUtils.equals(blurThemeinfo13.pkg, mApplyThemePkg);
            blurThemeinfo13.index = mThemeDataList.size();
            blurThemeinfo13.dir = ThemePaths.THEME_DIR;
            blurThemeinfo13.zipUrl = "https://cdn.example/constellation_theme/Pisces.zip";
            blurThemeinfo13.previews.add("https://cdn.example/constellation_theme/Pisces.jpg");
            blurThemeinfo13.preview = "https://cdn.example/constellation_theme/Pisces.jpg";
            blurThemeinfo13.ratio = 0.31;
            mThemeDataList.add(blurThemeinfo13);
            mApplyMap.put(blurThemeinfo13.pkg, blurThemeinfo13.index);
        } else if (Utilities.IS_13_LAUNCHER) {
            ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.name = mContext.getString(R.string.theme_new_1);
            themeInfo.pkg = "com.welrovan.theme.internal_13";
            themeInfo.enabled = true;
            themeInfo.applied = TextUtils.equals(themeInfo.pkg, mApplyThemePkg);
            themeInfo.index = mThemeDataList.size();
            mThemeDataList.add(themeInfo);
            mApplyMap.put(themeInfo.pkg, themeInfo.index);

            ThemeInfo wallpaperAdapter = new ThemeInfo();
            wallpaperAdapter.name = mContext.getString(R.string.theme_wallpaper_adapter);
            wallpaperAdapter.pkg = "com.welrovan.theme.wallpaper_adapter";
            wallpaperAdapter.applied = TextUtils.equals(wallpaperAdapter.pkg, mApplyThemePkg);
            wallpaperAdapter.index = mThemeDataList.size();
            mThemeDataList.add(wallpaperAdapter);
            mApplyMap.put(wallpaperAdapter.pkg, wallpaperAdapter.index);
        }
        // The native entry is added after whichever variant block ran, so it is last among the
        // built-ins; in the Aries variant it gets index 13, after the thirteen constellation
        // entries.
        ThemeInfo themeInfo2 = new ThemeInfo();
        themeInfo2.name = mContext.getString(R.string.theme_aosp);
        themeInfo2.pkg = "com.zalmerix.launcher.Native";
        themeInfo2.applied = TextUtils.equals(themeInfo2.pkg, mApplyThemePkg);
        themeInfo2.enabled = true;
        themeInfo2.index = mThemeDataList.size();
        mThemeDataList.add(themeInfo2);
        mApplyMap.put(themeInfo2.pkg, themeInfo2.index);

        // Config themes are appended from inside this runnable; it reaches the list and map
        // through the static accessors, which read the fields at the moment it runs.
        Analytics.executeWithCallback(new Runnable() {
            @Override
            public void run() {
                String themesInfoStr = null;
                // A failure to read the config is swallowed and leaves themesInfoStr null, so only
                // the built-in entries remain.
                try {
                    themesInfoStr = ThemeConfigService.getThemeConfigJson();
                } catch (Exception ignored) {

                }
                if (themesInfoStr != null) {
                    try {
                        ArrayList<ThemeInfo> themeInfos = new ArrayList<>();
                        // The text must parse as a JSON object; optJSONArray returns null for a
                        // missing or non-array key, so either section may be absent without error.
                        JSONObject jsonObject = new JSONObject(themesInfoStr);
                        // parse layer_themes
                        JSONArray layerThemesArray = jsonObject.optJSONArray("layer_themes");
                        if (layerThemesArray != null && layerThemesArray.length() > 0) {
                            for (int i = 0; i < layerThemesArray.length(); i++) {
                                // getJSONObject throws when an element is not an object; the outer
                                // catch then drops every config theme, because nothing is appended
                                // until both sections are parsed and sorted.
                                JSONObject themeObject = layerThemesArray.getJSONObject(i);
                                ThemeInfo themeInfo = new ThemeInfo();
                                ArrayList<String> categories = themeInfo.categories;
                                ArrayList<String> previews = themeInfo.previews;
                                // optString and optInt do not throw on missing keys, so an entry
                                // with absent fields still gets built and then stands or falls by
                                // the folder check below.
                                themeInfo.name = themeObject.optString("theme_name");
                                themeInfo.dir = ThemePaths.THEME_DIR;
                                themeInfo.id = themeObject.optInt("theme_id");
                                themeInfo.likeCount = themeObject.optInt("theme_like");
                                // The lists belong to the new ThemeInfo, so clearing removes
                                // whatever it starts with before the parsed values go in.
                                previews.clear();
                                JSONArray previewsArray = themeObject.optJSONArray("theme_preview");
                                if (previewsArray != null) {
                                    for (int j = 0; j < previewsArray.length(); j++) {
                                        String url = previewsArray.getString(j);
                                        // Uri.encode percent-encodes every character outside the
                                        // allowed set, so slashes, dots and existing % escapes
                                        // stay as they are while a space becomes %20; for example
                                        // a/b c.jpg becomes a/b%20c.jpg.
                                        url = Uri.encode(url, "-![.:/,%?&=]");
                                        previews.add(url);
                                    }
                                }
                                // The first preview becomes the single preview shown for the
                                // theme; with none, preview keeps the value ThemeInfo starts with.
                                if (previews != null && previews.size() > 0) {
                                    themeInfo.preview = previews.get(0);
                                }
                                categories.clear();
                                // A missing or empty category_name leaves the theme without a
                                // category.
                                JSONArray cateArray = themeObject.optJSONArray("category_name");
                                for (int j = 0; cateArray != null && j < cateArray.length(); j++) {
                                    categories.add(cateArray.getString(j));
                                }
                                if (!categories.isEmpty()) {
                                    themeInfo.category = categories.get(0);
                                }
                                themeInfo.zipUrl = themeObject.optString("zip_url");
                                themeInfo.enabled = true;
                                // The package is derived from the name. For example, theme_name
                                // "Ocean" gives "com.welrovan.theme.Ocean", and that string is
                                // what mApplyMap and the applied check use.
                                themeInfo.pkg = "com.welrovan.theme." + themeInfo.name;
                                themeInfo.applied = isApplyThemePkg(MineThemeTabView.this, themeInfo.pkg);
                                // dir is joined to the name with no separator added, so the folder
                                // tested is the name appended directly to that directory string.
                                File destFile = new File(themeInfo.dir + themeInfo.name);
                                // A theme is kept only when its folder is found locally, first
                                // under THEME_DIR, then under the SD card path; one found in
                                // neither place is dropped.
                                if (destFile.exists()) {
                                    themeInfo.lastModified = destFile.lastModified();
                                    themeInfos.add(themeInfo);
                                } else {
                                    try {
                                        themeInfo.dir = Themes.getSDCardThemePath();
                                        File file = new File(themeInfo.dir + themeInfo.name);
                                        // listFiles returns null when the path is not a readable
                                        // directory, so a plain file bearing the theme's name does
                                        // not count.
                                        if (file.exists() && (file.listFiles()) != null) {
                                            themeInfo.lastModified = file.lastModified();
                                            themeInfos.add(themeInfo);
                                        }
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        }

                        // parse themes
                        JSONArray themesArray = jsonObject.optJSONArray("themes");
                        // Entries from this section are parsed the same way and go into the same
                        // themeInfos list, so both sections are sorted together.
                        if (themesArray != null && themesArray.length() > 0) {
                            for (int i = 0; i < themesArray.length(); i++) {
                                JSONObject themeObject = themesArray.getJSONObject(i);
                                ThemeInfo themeInfo = new ThemeInfo();
                                ArrayList<String> categories = themeInfo.categories;
                                ArrayList<String> previews = themeInfo.previews;
                                themeInfo.name = themeObject.optString("theme_name");
                                // Unlike layer_themes, entries in this section are looked up under
                                // Themes.getThemePath() rather than ThemePaths.THEME_DIR.
                                // Parsing is otherwise identical.
                                themeInfo.dir = Themes.getThemePath();
                                themeInfo.id = themeObject.optInt("theme_id");
                                themeInfo.likeCount = themeObject.optInt("theme_like");
                                previews.clear();
                                JSONArray previewsArray = themeObject.optJSONArray("theme_preview");
                                if (previewsArray != null) {
                                    for (int j = 0; j < previewsArray.length(); j++) {
                                        String url = previewsArray.getString(j);
                                        url = Uri.encode(url, "-![.:/,%?&=]");
                                        previews.add(url);
                                    }
                                }
                                if (previews != null && previews.size() > 0) {
                                    themeInfo.preview = previews.get(0);
                                }
                                categories.clear();
                                JSONArray cateArray = themeObject.optJSONArray("category_name");
                                for (int j = 0; cateArray != null && j < cateArray.length(); j++) {
                                    categories.add(cateArray.getString(j));
                                }
                                if (!categories.isEmpty()) {
                                    themeInfo.category = categories.get(0);
                                }
                                themeInfo.zipUrl = themeObject.optString("zip_url");
                                themeInfo.enabled = true;
                                themeInfo.pkg = "com.welrovan.theme." + themeInfo.name;
                                themeInfo.applied = isApplyThemePkg(MineThemeTabView.this, themeInfo.pkg);
                                File destFile = new File(themeInfo.dir + themeInfo.name);
                                if (destFile.exists()) {
                                    themeInfo.lastModified = destFile.lastModified();
                                    themeInfos.add(themeInfo);
                                } else {
                                    try {
                                        themeInfo.dir = Themes.getSDCardThemePath();
                                        File file = new File(themeInfo.dir + themeInfo.name);
                                        // list, like listFiles above, returns null for a path that
                                        // is not a directory, so the same rule applies here.
                                        if (file.exists() && (file.list()) != null) {
                                            themeInfo.lastModified = file.lastModified();
                                            themeInfos.add(themeInfo);
                                        }
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        }
                        // Config themes are sorted before any is appended. They therefore always
                        // come after the built-in entries, in the order ThemeComparator gives them among
                        // themselves.
                        Collections.sort(themeInfos, new ThemeComparator(2));
                        for (int i = 0; i < themeInfos.size(); i++) {
                            // Each sorted theme maps to the list size just before it is appended,
                            // so its index is its position; after the love variant's six
                            // built-ins, the first config theme maps to 6.
                            getApplyMap(MineThemeTabView.this).put(themeInfos.get(i).pkg, getThemeDataList(MineThemeTabView.this).size());
                            ThemeInfo info = themeInfos.get(i);
                            // contains relies on ThemeInfo's equality, so an equal entry already
                            // in the list is not appended a second time.
                            if (!getThemeDataList(MineThemeTabView.this).contains(info)) {
                                getThemeDataList(MineThemeTabView.this).add(info);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new ActionDispatcher(this, 7));
        Slog.traceMethodEnd();
    }

    @Override
    public void update() {
        initThemeData();
        if (mThemeListAdapter != null) {
            mThemeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        // The first call builds the data and the adapter, and the adapter is given the list object
        // itself, which initThemeData later clears and refills.
        if (isFirstShow) {
            initThemeData();
            // An earlier adapter is recycled before a new one takes its place on the grid.
            if (mThemeListAdapter != null) {
                mThemeListAdapter.recycle();
            }
            mThemeListAdapter = new LauncherThemeListAdapter(this, mContext, mThemeDataList);
            mThemeGridView.setAdapter(mThemeListAdapter);
            isFirstShow = false;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        isFirstShow = false;
        mThemeListAdapter.recycle();
        mThemeDataList.clear();
        mApplyMap.clear();
        try {
            mContext.unregisterReceiver(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setApply(String pkg) {
        mApplyThemePkg = pkg;
        if (TextUtils.isEmpty(mApplyThemePkg)) {
            mApplyThemePkg = mContext.getPackageName();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String label = ((ThemeInfo) mThemeDataList.get(position)).pkg;
        if (position < mThemeDataList.size()) {
            ThemeInfo info = (ThemeInfo) mThemeDataList.get(position);
            boolean needDownload = false;
            Context context = mContext;
            // Download is needed only in the Aries variant, for an entry other than the first blur
            // package whose folder, named by its name, exists neither under THEME_DIR nor under
            // the SD card path; every other tap opens the apply screen.
            if (Utilities.IS_ARIES_LAUNCHER
                    && !TextUtils.equals("com.zalmerix.launcherblur_xz_style", info.pkg)
                    && !ThemePaths.exists(ThemePaths.THEME_DIR + info.name) && !ThemePaths.exists(Themes.getSDCardThemePath() + info.name)) {
                needDownload = true;
            }
            if (needDownload) {
                Intent themeDownloadIntent = new Intent(context, ThemeDownloadActivity.class);
                // The ThemeInfo travels under the theme_data key, so it has to be a type an Intent
                // extra can carry.
                themeDownloadIntent.putExtra("theme_data", info);
                context.startActivity(themeDownloadIntent);
            } else {
                Intent themeApplyIntent = new Intent(context, ThemeApplyActivity.class);
                themeApplyIntent.putExtra("theme_data", info);
                themeApplyIntent.putExtra("position", position);
                // mLogoBgColors is looked up by package, and the color extra is added only when
                // the adapter has recorded one for that package.
                Integer themeBgColor = mThemeListAdapter.mLogoBgColors.get(info.pkg);
                if (themeBgColor != null) {
                    themeApplyIntent.putExtra("theme_icon_bg_color", themeBgColor);
                }
                context.startActivity(themeApplyIntent);
            }
        }
    }

    /**
     * Requires onStart to have created the adapter first.
     */
    public static void notifyThemeListChanged(MineThemeTabView view) {
        view.mThemeListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy, so the runnable's puts go straight into this view's state.
     */
    public static HashMap getApplyMap(MineThemeTabView view) {
        return view.mApplyMap;
    }

    public static Context getViewContext(MineThemeTabView view) {
        return view.mContext;
    }

    /**
     * Returns the live list the adapter also holds, so additions through it show up after the
     * adapter is notified.
     */
    public static ArrayList getThemeDataList(MineThemeTabView view) {
        return view.mThemeDataList;
    }

    /**
     * True when label equals the package from setApply; TextUtils.equals also treats two nulls as
     * equal.
     */
    public static boolean isApplyThemePkg(MineThemeTabView view, String label) {
        return TextUtils.equals(label, view.mApplyThemePkg);
    }

    /**
     * Grid adapter that supplies preview bitmaps per package, using the view only to reach its
     * context and theme list.
     */
    static final class LauncherThemeListAdapter extends ThemeListAdapter {
        private final MineThemeTabView themeView;

        public LauncherThemeListAdapter(MineThemeTabView view, Context context, ArrayList mThemeDataList) {
            super(context, mThemeDataList);
            themeView = view;
        }

        @Override
        public Bitmap getBitmapByPkg(String pkg) {
            // mBitmaps caches a one-element array per package; the entry is created on the first
            // call and slot 0 holds the decoded preview, so later calls for that package return
            // the same bitmap.
            Bitmap[] bitmaps = mBitmaps.get(pkg);
            Resources resources = null;
            Context context = MineThemeTabView.getViewContext(themeView);
            if (bitmaps == null) {
                // With no list yet, returns null before anything is cached.
                if (MineThemeTabView.getThemeDataList(themeView) == null) {
                    return null;
                }
                try {
                    // When the package is not installed, the launcher's own context is used
                    // instead, so the default branch resolves against launcher resources.
                    context = MineThemeTabView.getViewContext(themeView).createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e) {
                    context = MineThemeTabView.getViewContext(themeView);
                }
                // context is only null here if the view's own context is null.
                if (context == null) {
                    return null;
                }
                // The array is cached before decoding, so a null decode in slot 0 is retried on
                // the next call, then with the view's context because the package context is only
                // made when no cache entry exists.
                bitmaps = new Bitmap[1];
                mBitmaps.put(pkg, bitmaps);
            }
            if (bitmaps[0] == null) {
                // Resources come from the theme package's context when that package is installed,
                // while identifiers are looked up under the launcher's package name; getIdentifier
                // returns 0 when no such drawable exists.
                resources = context.getResources();
                int pic;
                switch (pkg) {
                    case "com.zalmerix.launcherblur_xz_style":
                        pic = resources.getIdentifier("theme_preview_xz_blur", "drawable", MineThemeTabView.getViewContext(themeView).getPackageName());
                        break;
                    case "com.zalmerix.launcher.xz_aries":
                        pic = resources.getIdentifier("theme_preview_xz_baiyang", "drawable", MineThemeTabView.getViewContext(themeView).getPackageName());
                        break;
                    case "com.welrovan.theme.internal_13":
                        pic = resources.getIdentifier("theme_preview_internal_13", "drawable", MineThemeTabView.getViewContext(themeView).getPackageName());
                        break;
                    case "com.welrovan.theme.wallpaper_adapter":
                        pic = resources.getIdentifier("theme_preview_wallpaper_adapter", "drawable", MineThemeTabView.getViewContext(themeView).getPackageName());
                        break;
                    case "com.zalmerix.launcher.love_shine":
                        pic = resources.getIdentifier("theme_preview_love_shine", "drawable", MineThemeTabView.getViewContext(themeView).getPackageName());
                        break;
                    case "com.zalmerix.launcher.love_simple":
                        pic = resources.getIdentifier("theme_preview_love_simple", "drawable", MineThemeTabView.getViewContext(themeView).getPackageName());
                        break;
                    case "com.zalmerix.launcher.love_biz":
                        pic = resources.getIdentifier("theme_preview_love_biz", "drawable", MineThemeTabView.getViewContext(themeView).getPackageName());
                        break;
                    case "com.zalmerix.launcher.love_color":
                        pic = resources.getIdentifier("theme_preview_love_color", "drawable", MineThemeTabView.getViewContext(themeView).getPackageName());
                        break;
                    case "com.zalmerix.launcher.love_lux":
                        pic = resources.getIdentifier("theme_preview_love_lux", "drawable", MineThemeTabView.getViewContext(themeView).getPackageName());
                        break;
                    case "com.zalmerix.launcher.galaxy_star":
                        pic = resources.getIdentifier("theme_preview_galaxy_star", "drawable", MineThemeTabView.getViewContext(themeView).getPackageName());
                        break;
                    case "com.zalmerix.launcher.Native":
                        pic = resources.getIdentifier("theme_preview_native", "drawable", MineThemeTabView.getViewContext(themeView).getPackageName());
                        break;
                    // Packages without a case, such as config themes, take their id from
                    // getPreviewDrawableResId for the resolved context.
                    default:
                        pic = ThemeListAdapter.getPreviewDrawableResId(context);
                        break;
                }
                // The decoded bitmap goes into the cached array, so the next call for this package
                // skips both the resource lookup and the decode.
                bitmaps[0] = Analytics.decodeSampledBitmap(resources, pic, 360, 640);
            }
            return bitmaps[0];
        }
    }
}
