/*
 * update reads the stored wallpaper config, fills wallpapers and lets order arrange it. It then
 * rebuilds the adapter rows from the list one to one, so a row's position is also its index in
 * wallpapers. A tap downloads that entry's url on a worker thread and passes the stream to
 * WallpaperManager.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store's wallpapers from the wallpaper config JSON ({"wallpapers":[{"name","url",
 * "category"}]}), newest first; a tap sets one as the home wallpaper.
 */
public class WallpaperLatestView extends TabView {
    public final ArrayList<JSONObject> wallpapers = new ArrayList<>();
    public final ArrayAdapter<String> adapter;

    public WallpaperLatestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The position indexes wallpapers directly, which works because update adds the rows in
        // the same order.
        list.setOnItemClickListener((parent, view, position, id) -> setWallpaper(wallpapers.get(position).optString("url")));
        addView(list);
    }

    @Override
    public void onCreate() {
        update();
    }

    @Override
    public void update() {
        wallpapers.clear();
        try {
            JSONArray array = new JSONObject(ThemeConfigService.readConfig(getContext(), "wallpaper_config")).getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) wallpapers.add(array.getJSONObject(i));
        } catch (Exception e) {
            // no wallpaper config fetched yet: the page stays empty
        }
        // Runs before the rows are built, and subclasses override it to change the order.
        order(wallpapers);
        adapter.clear();
        // Each row reads "name  category", and ArrayAdapter.add notifies the list itself.
        for (JSONObject wallpaper : wallpapers) adapter.add(wallpaper.optString("name") + "  " + wallpaper.optString("category"));
    }

    protected void order(ArrayList<JSONObject> wallpapers) {
        // The config's last entry is shown first.
        Collections.reverse(wallpapers);
    }

    private void setWallpaper(String url) {
        // The application context outlives the view, so the thread can still use it after the view
        // is gone.
        Context context = getContext().getApplicationContext();
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                WallpaperManager.getInstance(context).setStream(in);
            } catch (Exception e) {
                // Posted to the view's thread, because a toast must be shown from the UI thread.
                post(() -> Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
