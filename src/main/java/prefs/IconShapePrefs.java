/*
 * A process-wide singleton over named SharedPreferences files, bound to the application context.
 * Single puts use commit and block until written. Batched writes go through getEditor, which keeps
 * one editor per file name, and end either per file with commitEditor or all at once with the
 * static apply, which applies every pending editor and forgets them.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/** Writes to named shared-preferences files; getDefaultName is the app's default file. */
public final class IconShapePrefs {
    private static IconShapePrefs sInstance;
    public final Context context;
    private final HashMap<String, SharedPreferences.Editor> mEditors = new HashMap<>();

    private IconShapePrefs(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized IconShapePrefs getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new instance, with an empty editor map, replaces the held one when the application
        // context differs.
        if (sInstance == null || sInstance.context != app) sInstance = new IconShapePrefs(app);
        return sInstance;
    }

    /**
     * Only creates or refreshes the singleton.
     */
    public static void init(Context context) {
        getInstance(context);
    }

    /** Writes out every editor still open. */
    public static void apply(Context context) {
        IconShapePrefs prefs = getInstance(context);
        for (SharedPreferences.Editor editor : prefs.mEditors.values()) editor.apply();
        // After clearing, the next getEditor for any file starts a fresh editor.
        prefs.mEditors.clear();
    }

    /** The file PreferenceManager.getDefaultSharedPreferences reads. */
    public static String getDefaultName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }

    public void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).commit();
    }

    public void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).commit();
    }

    public void putFloat(String name, String key, float value) {
        prefs(name).edit().putFloat(key, value).commit();
    }

    public void putInt(int value, String name, String key) {
        prefs(name).edit().putInt(key, value).commit();
    }

    /** An editor kept per file until commitEditor(name). */
    public SharedPreferences.Editor getEditor(String name) {
        // Repeated calls with the same name return the same editor, so several puts collect into
        // one write.
        SharedPreferences.Editor editor = mEditors.get(name);
        if (editor == null) {
            editor = prefs(name).edit();
            mEditors.put(name, editor);
        }
        return editor;
    }

    public static void putEditorString(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value);
    }

    public void commitEditor(String name) {
        // Removing before committing means that a second commitEditor for the same file does
        // nothing, and an unknown name is ignored.
        SharedPreferences.Editor editor = mEditors.remove(name);
        if (editor != null) editor.commit();
    }
}
