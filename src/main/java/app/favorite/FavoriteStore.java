/*
 * Keeps the favourite apps in memory, the database helper behind them, and the listeners told of
 * install changes.
 */
package app.favorite;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FavoriteStore {
    /** Its database: table "favorite" with a "package" column. */
    public SQLiteOpenHelper dbHelper;
    public final ArrayList<FavoriteItem> favorites = new ArrayList<>();
    public final ArrayList<AppChangeListener> listeners = new ArrayList<>();
}
