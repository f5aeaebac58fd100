package com.test3dwallpaper.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The 3D wallpaper store: a part of the larger app that this tree does not hold. Its starter
 * keeps whether the user has prime, which decides the prime wallpapers there.
 */
public class wallpaper3dStoreMain extends Activity {
    public static boolean isPrimeUser;

    public static void startWallpaperStore(Context context, boolean isPrime, boolean showStore) {
        isPrimeUser = isPrime;
        context.startActivity(new Intent(context, wallpaper3dStoreMain.class).putExtra("show_store", showStore));
    }
}
