/*
 * update reads the stored config through ThemeConfigService, parses it with parseThemes and sorts
 * the list in place. It then tells the grid adapter, which shares themeList, to redraw. The first
 * onCreate and every config broadcast from TabView follow this same path.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.welrovan.theme.store.config.ThemeConfigService;

import common.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import model.ThemeInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import store.ThemeGridAdapter;

/**
 * The store's themes from the config JSON, in the order the sort setting asks: newest first (0),
 * most liked first (1) or by name (2).
 */
public class ThemeLatestView extends TabView {
    /** The sort in force, read from store_pref_file/theme_latest_sort at each update. */
    public static int sortType;
    public final ArrayList<ThemeInfo> themeList = new ArrayList<>();
    public final ThemeGridAdapter adapter;
    /** Shown while the themes load, when the page has one. */
    public View loadingView;

    public ThemeLatestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridView grid = new GridView(context);
        grid.setNumColumns(2);
        adapter = new ThemeGridAdapter(context, themeList);
        grid.setAdapter(adapter);
        addView(grid);
    }

    @Override
    public void onCreate() {
        update();
    }

    @Override
    public void update() {
        // Cleared before parsing, so a missing or broken config leaves the page empty instead of
        // showing old themes.
        themeList.clear();
        try {
            themeList.addAll(parseThemes(ThemeConfigService.getThemeConfigJson()));
        } catch (Exception e) {
            // no config fetched yet: the page stays empty
        }
        sort(themeList);
        adapter.notifyDataSetChanged();
    }

    protected void sort(ArrayList<ThemeInfo> themes) {
        // The setting is read at every sort and stored in a static field shared by all instances.
        // It defaults to 0 when nothing is saved, and any value other than 1 or 2 falls back to
        // newest first.
        sortType = getContext().getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0);
        // For example, likes 5, 12 and 3 sort to 12, 5, 3, and ids 7 and 9 sort to 9, 7 under the
        // default.
        Comparator<ThemeInfo> order = sortType == 1 ? (a, b) -> b.likeCount - a.likeCount
                : sortType == 2 ? (a, b) -> a.name.compareToIgnoreCase(b.name)
                : (a, b) -> b.id - a.id;
        Collections.sort(themes, order);
    }

    /** The themes of both config sections, as downloadable entries of the theme folder. */
    public static ArrayList<ThemeInfo> parseThemes(String json) throws JSONException {
        ArrayList<ThemeInfo> themes = new ArrayList<>();
        JSONObject config = new JSONObject(json);
        // Entries from layer_themes come before those from themes until the sort runs, and a
        // missing section is skipped.
        for (String section : new String[] {"layer_themes", "themes"}) {
            JSONArray array = config.optJSONArray(section);
            for (int i = 0; array != null && i < array.length(); i++) {
                // An entry that is not an object throws, and update then shows an empty page.
                JSONObject item = array.getJSONObject(i);
                ThemeInfo theme = new ThemeInfo();
                // Missing keys give "" for strings and 0 for numbers, so a theme without a name
                // gets the package "com.welrovan.theme.".
                theme.name = item.optString("theme_name");
                theme.pkg = "com.welrovan.theme." + theme.name;
                theme.id = item.optInt("theme_id");
                theme.likeCount = item.optInt("theme_like");
                JSONArray previews = item.optJSONArray("theme_preview");
                for (int j = 0; previews != null && j < previews.length(); j++) {
                    // Characters outside the allowed set are percent-encoded, so "a b.png" becomes
                    // "a%20b.png". ':', '/', '?', '&', '=' and '%' are kept, so the address
                    // structure and any existing escapes survive.
                    theme.previews.add(Uri.encode(previews.getString(j), "-![.:/,%?&=]"));
                }
                if (!theme.previews.isEmpty()) theme.preview = theme.previews.get(0);
                JSONArray categories = item.optJSONArray("category_name");
                for (int j = 0; categories != null && j < categories.length(); j++) {
                    theme.categories.add(categories.getString(j));
                }
                theme.category = theme.categories.isEmpty() ? "" : theme.categories.get(0);
                theme.zipUrl = item.optString("zip_url");
                // A theme is downloadable only when zip_url is a non-empty string.
                theme.downloadable = !theme.zipUrl.isEmpty();
                theme.dir = AnalyticsUtils.themeDir;
                theme.enabled = true;
                themes.add(theme);
            }
        }
        return themes;
    }
}
