/*
 * Starts the store activity after recording the prime flag in a static field, and closes the
 * store's progress dialog when asked.
 */
package com.test3dwallpaper.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.click.DialogHolder;

/**
 * The 3D wallpaper store: a part of the larger app that this tree does not hold. Its starter
 * keeps whether the user has prime, which decides the prime wallpapers there. Its list loads in
 * loadTask while dialogHolder shows the progress.
 */
public class wallpaper3dStoreMain extends Activity {
    public static boolean isPrimeUser;
    public AsyncTask<?, ?, ?> loadTask;
    public DialogHolder dialogHolder;

    /**
     * isPrimeUser is static and set before the start, so the new instance reads the caller's flag;
     * the context must be able to start an activity without FLAG_ACTIVITY_NEW_TASK, such as an
     * Activity.
     */
    public static void startWallpaperStore(Context context, boolean isPrime, boolean showStore) {
        isPrimeUser = isPrime;
        context.startActivity(new Intent(context, wallpaper3dStoreMain.class).putExtra("show_store", showStore));
    }

    public static void dismissDialog(wallpaper3dStoreMain store) {
        if (store.dialogHolder == null) return;
        // The holder's dialog is cast to Dialog, so it must hold one or be null.
        Dialog dialog = (Dialog) store.dialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // The holder is cleared even when its dialog was not showing, so a second call returns at
        // once.
        store.dialogHolder = null;
    }
}
