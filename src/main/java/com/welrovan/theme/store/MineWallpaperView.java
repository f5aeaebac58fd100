/*
 * A TabView page that lists the files in AnalyticsUtils.wallpaperDir by name; update keeps files
 * and the adapter rows in the same order. A tapped row and a picked Uri both go through
 * setWallpaper, which works on a new thread: it copies a Uri into the folder first, hands the file
 * to WallpaperManager, then posts a refresh through handler or through the view itself. init
 * registers receiver for wallpaper changes and onDestroy unregisters it, so receiver must be set
 * before init runs.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.weather.widget.EventReceiver;

import common.AnalyticsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import views.WallpaperCallback;
import views.WallpaperHandler;

/**
 * "My wallpapers": the pictures kept in the wallpaper folder; a tap sets one as wallpaper. A
 * picked photo (setWallpaperFromUri) is kept there and set.
 */
public class MineWallpaperView extends TabView {
    public EventReceiver receiver;
    /**
     * When set, it replaces update as the refresh that runs after a wallpaper is set.
     */
    public WallpaperCallback callback;
    public WallpaperHandler handler;
    public AppCompatActivity activity;
    /**
     * Same order as the adapter rows, so a row position indexes this list; update refills both
     * together.
     */
    public final ArrayList<File> files = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public MineWallpaperView(Context context) {
        this(context, null);
    }

    public MineWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // position stays valid because update changes files and adapter together on the main
        // thread.
        list.setOnItemClickListener((parent, view, position, id) -> setWallpaper(files.get(position), null));
        addView(list);
    }

    /** Follows wallpaper changes through the receiver, when one is set. */
    public void init() {
        if (receiver != null) {
            // The registration belongs to the view's context, and onDestroy unregisters it through
            // that same context.
            ContextCompat.registerReceiver(getContext(), receiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED), ContextCompat.RECEIVER_EXPORTED);
        }
    }

    @Override
    public void onCreate() {
        // Fills the list once on create; later refills come from the receiver or from the refresh
        // after a wallpaper is set.
        update();
    }

    @Override
    public void update() {
        files.clear();
        // A null folder or a failed listing (listFiles gives null) leaves the list empty; only
        // regular files are taken, in the order the file system returns them.
        File[] found = AnalyticsUtils.wallpaperDir == null ? null : new File(AnalyticsUtils.wallpaperDir).listFiles(File::isFile);
        if (found != null) files.addAll(Arrays.asList(found));
        adapter.clear();
        for (File file : files) adapter.add(file.getName());
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that was never
                // registered, for example when receiver was set only after init ran.
                getContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // never registered
            }
        }
    }

    /** Keeps the picked photo in the wallpaper folder and sets it; null (picker cancelled) does nothing. */
    public void setWallpaperFromUri(Uri uri) {
        if (uri == null || AnalyticsUtils.wallpaperDir == null) return;
        // The name carries the current millisecond count, so picks made in different milliseconds
        // never overwrite each other; the .png suffix is fixed whatever format was picked.
        File file = new File(AnalyticsUtils.wallpaperDir, "wallpaper_" + System.currentTimeMillis() + ".png");
        setWallpaper(file, uri);
    }

    /**
     * A null source means the file is already in the folder, as for a tapped row; otherwise the
     * Uri is first copied into file.
     */
    private void setWallpaper(File file, Uri source) {
        Context context = getContext();
        // Runs off the main thread because the copy and setStream block; the view's list is
        // touched again only through the posted refresh.
        new Thread(() -> {
            try {
                if (source != null) {
                    // Creates the folder when it does not exist yet; if that fails, the error
                    // surfaces when the output is opened.
                    file.getParentFile().mkdirs();
                    try (InputStream in = context.getContentResolver().openInputStream(source); OutputStream out = new FileOutputStream(file)) {
                        // Copies the whole picked stream into the file; any failure here skips
                        // setting the wallpaper.
                        in.transferTo(out);
                    }
                }
                try (InputStream in = new FileInputStream(file)) {
                    // Applies the file as the system wallpaper, after which the system sends
                    // ACTION_WALLPAPER_CHANGED to a registered receiver.
                    WallpaperManager.getInstance(context).setStream(in);
                }
            } catch (Exception e) {
                // Errors only go to the log, and the refresh below runs whether or not setting
                // succeeded; a partly copied file stays in the folder and will be listed.
                e.printStackTrace();
            }
            // callback and handler are read on the worker thread at this point, not when the tap
            // or pick happened.
            Runnable refresh = callback != null ? callback : this::update;
            // The refresh has to run on the main thread because update changes the adapter;
            // without a handler it goes through the view's own message queue.
            if (handler != null) handler.post(refresh);
            else post(refresh);
        }).start();
    }
}
