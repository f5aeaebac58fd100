/*
 * The screen builds its name label and Download button in code. startDownload runs on a worker
 * thread and tries up to two zip addresses in order. It unpacks the first that works into a
 * ".part" folder, renames that to the theme's folder and reports back on the main thread. Success
 * sends the same installed-theme broadcast that ThemeInstallReceiver sends for a new package and
 * closes the screen, while failure clears downloadClicked and shows a toast.
 */
package com.welrovan.theme.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.click.ActionClickListener;

import com.zalmerix.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import model.ThemeInfo;

/**
 * Shows the theme from the "theme_data" extra with a Download button. The download unpacks the
 * theme's zip into the theme folder and announces the new theme to the store.
 */
public class ThemeDownloadActivity extends AppCompatActivity {
    public ThemeInfo themeInfo;
    public boolean downloadClicked;
    public boolean downloadCanceled;
    public Dialog applyingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeInfo = (ThemeInfo) getIntent().getSerializableExtra("theme_data");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setText(themeInfo == null ? "" : themeInfo.name);
        layout.addView(name);
        Button download = new Button(this);
        download.setId(R.id.store_download_button);
        download.setText(R.string.store_download);
        download.setEnabled(themeInfo != null);
        download.setOnClickListener(new ActionClickListener(this, 8));
        layout.addView(download);
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        // The download thread reads this before each address, so a closed screen stops it from
        // trying the second one. An unzip already running is not interrupted.
        downloadCanceled = true;
        super.onDestroy();
    }

    /** Downloads from the first address, or the second when the first is empty or fails. */
    public static void startDownload(ThemeDownloadActivity activity, String first, String second) {
        ThemeInfo theme = activity.themeInfo;
        Context app = activity.getApplicationContext();
        // The path is plain string concatenation, so dir must end with a separator: "/t/" and
        // "Blue" give "/t/Blue".
        File folder = new File(theme.dir + theme.name);
        new Thread(() -> {
            boolean done = false;
            for (String url : new String[] {first, second}) {
                // With first "" and a valid second address, the first is skipped and only the
                // second is fetched. Once one succeeds, done skips the rest.
                if (done || TextUtils.isEmpty(url) || activity.downloadCanceled) continue;
                try {
                    unzip(url, folder);
                    done = true;
                } catch (Exception e) {
                    // A failed address is only logged, and the loop moves on to the next one.
                    e.printStackTrace();
                }
            }
            // Copied into an effectively final local so the main-thread lambda can read it.
            boolean installed = done;
            activity.runOnUiThread(() -> {
                if (installed) {
                    app.sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(app.getPackageName()));
                    activity.finish();
                } else {
                    // Cleared so the button can start another download.
                    activity.downloadClicked = false;
                    Toast.makeText(app, R.string.store_download_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    private static void unzip(String url, File folder) throws Exception {
        // Unpacks into "<folder>.part" first, so the theme folder appears under its real name only
        // after every entry has been written.
        File part = new File(folder.getPath() + ".part");
        try (ZipInputStream zip = new ZipInputStream(new URL(url).openStream())) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(part, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // Copies only the current entry, because the zip stream ends each read at the
                    // entry's end.
                    zip.transferTo(out);
                }
            }
        }
        // Makes sure the part folder exists even for a zip with no entries, so the rename below
        // has something to move.
        part.mkdirs();
        // A failed rename throws, and startDownload treats that as a failed download and moves on
        // to the next address.
        if (!part.renameTo(folder)) throw new java.io.IOException("cannot keep " + folder);
    }
}
