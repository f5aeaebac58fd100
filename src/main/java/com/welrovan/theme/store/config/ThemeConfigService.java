/*
 * Each start reads the address setting on the main thread and fetches on a worker thread. On
 * success it writes the file and broadcasts ACTION_CONFIG_LOADED, which makes every attached
 * TabView reload. configName and defaultUrl are the only parts a subclass changes, so
 * WpaperConfigService uses this whole path and its broadcast also reloads the theme pages.
 */
package com.welrovan.theme.store.config;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Fetches the store's theme config JSON from the address in the setting "theme_config_url" (the
 * resource theme_config_url until one is set) and keeps it in the app's files; the store pages
 * read that copy. When a fetch is done it broadcasts ACTION_CONFIG_LOADED within the app.
 */
public class ThemeConfigService extends Service {
    public static final String ACTION_CONFIG_LOADED = "com.welrovan.theme.ACTION_CONFIG_LOADED";

    /** The config's name: its file is NAME.json and its address setting NAME_url. */
    protected String configName() {
        return "theme_config";
    }

    protected int defaultUrl() {
        return R.string.theme_config_url;
    }

    public static File configFile(Context context, String name) {
        return new File(context.getFilesDir(), name + ".json");
    }

    /** The kept theme config; throws when none has been fetched. */
    public static String getThemeConfigJson() throws IOException {
        // Always reads the theme config, whichever subclass is running.
        return readConfig(LauncherApplication.getContext(), "theme_config");
    }

    public static String readConfig(Context context, String name) throws IOException {
        // A config that was never fetched has no file, so this throws an IOException that the
        // pages catch, leaving them empty.
        return new String(Files.readAllBytes(configFile(context, name).toPath()), StandardCharsets.UTF_8);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(configName() + "_url", getString(defaultUrl()));
        new Thread(() -> {
            try {
                fetch(url);
                // Sent only after fetch has returned, so listeners always find the new file in
                // place.
                sendBroadcast(new Intent(ACTION_CONFIG_LOADED).setPackage(getPackageName()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Stops this start whether the fetch worked or not. Because it passes startId, a later
            // start that is still running keeps the service alive.
            stopSelf(startId);
        }).start();
        // The service is not restarted after being killed, and the next start fetches again.
        return START_NOT_STICKY;
    }

    /** Copies the config at url into its file (through a temporary file, so readers never see half). */
    public void fetch(String url) throws IOException {
        File file = configFile(this, configName());
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            in.transferTo(out);
        }
        // A failed rename throws, so no broadcast is sent for this fetch.
        if (!part.renameTo(file)) throw new IOException("cannot write " + file);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
