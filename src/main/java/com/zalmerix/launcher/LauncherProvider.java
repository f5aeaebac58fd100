/*
 * Stores and reads home-screen shortcuts in one favorites table of a SQLite database, one row per
 * ShortcutInfo with its title, intent URI, screen, cell and icon. A lazily built helper is shared
 * by both methods through db, which recreates it when a different application context arrives.
 * addFavorite writes a row and records its generated id. loadFavoritedShortcut rebuilds
 * ShortcutInfo objects in insertion order, parsing the intent and decoding the PNG icon.
 */
package com.zalmerix.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

/** The home screen's items (favorites), kept in the launcher's database. */
public final class LauncherProvider {
    private static DatabaseHelper sHelper;
    private static Context sContext;

    private LauncherProvider() {
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id as INTEGER PRIMARY KEY is assigned by SQLite on insert; icon holds the PNG bytes
            // written by addFavorite.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " screen INTEGER, cellX INTEGER, cellY INTEGER, iconPackage TEXT, iconResource TEXT, icon BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Synchronized so concurrent callers cannot build separate helpers; the application context is
     * compared by identity, as in LauncherAppState.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        Context app = context.getApplicationContext();
        if (sHelper == null || sContext != app) {
            sHelper = new DatabaseHelper(app);
            sContext = app;
        }
        return sHelper.getWritableDatabase();
    }

    /** Stores a shortcut at its screen and cell; sets its id. */
    public static void addFavorite(Context context, ShortcutInfo info) {
        ContentValues values = new ContentValues();
        values.put("title", info.title == null ? null : info.title.toString());
        values.put("intent", info.intent == null ? null : info.intent.toUri(0));
        values.put("screen", info.screenId);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        // Both icon columns are written only together, so on load a null iconPackage means the
        // shortcut has no icon resource.
        if (info.iconResource != null) {
            values.put("iconPackage", info.iconResource.packageName);
            values.put("iconResource", info.iconResource.resourceName);
        }
        if (info.iconBitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the stored bytes.
            info.iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("icon", out.toByteArray());
        }
        // SQLiteDatabase.insert returns -1 when the row cannot be written, and that value then
        // becomes the shortcut's id.
        info.id = db(context).insert("favorites", null, values);
    }

    /** Every stored shortcut, in the order it was added. */
    public static ArrayList<ShortcutInfo> loadFavoritedShortcut(Context context) {
        ArrayList<ShortcutInfo> list = new ArrayList<>();
        // Sorting by _id gives the order of insertion; try-with-resources closes the cursor even
        // if a column lookup throws.
        try (Cursor c = db(context).query("favorites", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                ShortcutInfo info = new ShortcutInfo();
                info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                info.title = c.getString(c.getColumnIndexOrThrow("title"));
                String uri = c.getString(c.getColumnIndexOrThrow("intent"));
                try {
                    // A stored intent that fails to parse drops the whole row, while a null intent
                    // is kept as a shortcut without one.
                    info.intent = uri == null ? null : Intent.parseUri(uri, 0);
                } catch (URISyntaxException e) {
                    continue;
                }
                info.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                info.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                info.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                String pkg = c.getString(c.getColumnIndexOrThrow("iconPackage"));
                if (pkg != null) {
                    info.iconResource = new Intent.ShortcutIconResource();
                    info.iconResource.packageName = pkg;
                    info.iconResource.resourceName = c.getString(c.getColumnIndexOrThrow("iconResource"));
                }
                byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
                // decodeByteArray returns null for bytes it cannot decode, which leaves iconBitmap
                // null.
                if (icon != null) info.iconBitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                list.add(info);
            }
        }
        return list;
    }
}
