/*
 * Static helpers called from across the launcher. They build custom-scheme shortcut intents, open
 * the battery page and read prime status from two stored flags. They also lay a prime offer over a
 * page, set the wallpaper from a resource and resolve two theme folders. None keep state, and
 * prime status is read fresh from default preferences on every call.
 */
package com.zalmerix.launcher.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.billing.Security;

import java.io.IOException;

/** Launcher-wide helpers: in-app shortcut intents, system pages and the prime state. */
public final class Themes {
    private Themes() {
    }

    /** The intent of an in-app shortcut: pkg://host, routed by its host. */
    public static Intent getIntentURI(String pkg, String host) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(pkg + "://" + host));
    }

    /** The system's battery usage page. */
    public static void startSysBattery(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
        } catch (Exception e) {
            // A device without this page throws ActivityNotFoundException, which is only logged,
            // so the call then does nothing.
            e.printStackTrace();
        }
    }

    /** Whether the user bought prime or subscribes to it. */
    public static boolean isPrimeUser(Context context) {
        // Either flag is enough. Both default to false, so a fresh install counts as not prime
        // until one is written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Security.PREF_PRIME_PURCHASED, false)
                || PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Security.PREF_SUBSCRIBED, false);
    }

    /** For a user without prime: the prime offer along the bottom of the page; a tap opens it. */
    public static void showPremiumDialog(Activity activity, ViewGroup decorView) {
        if (isPrimeUser(activity)) return;
        TextView offer = new TextView(activity);
        // The fixed id lets the banner be found in the decor view later.
        offer.setId(R.id.premium_offer);
        offer.setText(R.string.premium_offer);
        offer.setGravity(Gravity.CENTER);
        offer.setTextColor(activity.getResources().getColor(R.color.premium_offer_text));
        offer.setBackgroundColor(activity.getResources().getColor(R.color.premium_offer_background));
        // 16dp in pixels, truncated; for example, density 2.75 gives 44 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        offer.setPadding(padding, padding, padding, padding);
        // The activity is named by a string, so it must match the declared activity's full class
        // name.
        offer.setOnClickListener(v -> activity.startActivity(
                new Intent().setClassName(activity, "com.zalmerix.launcher.prime.PrimeProActivity")));
        // FrameLayout parameters carry the bottom gravity; the decor view is a FrameLayout, so the
        // banner sits at the bottom edge.
        decorView.addView(offer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Sets a drawable as the wallpaper; returns its centre, or null when it was not set. */
    public static PointF setWallpaperByResId(Context context, Resources res, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        // decodeResource gives null for a resource that is not a decodable image, and then nothing
        // is set.
        if (bitmap == null) return null;
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException e) {
            Log.w("Themes", "wallpaper not set", e);
            // A failed write also gives null, so callers cannot tell the two failures apart.
            return null;
        }
        // In the bitmap's own pixels; for example, 1080 by 1920 gives (540, 960).
        return new PointF(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
    }

    /** The store's theme folder, which it downloads themes into, chosen as the store chooses it; ends in a separator. */
    public static String getSDCardThemePath() {
        // Runs before every read so the static path below is filled in from the application
        // context.
        KKStoreTabHostActivity.initStoragePaths(LauncherApplication.getContext());
        return common.AnalyticsUtils.themeDir;
    }

    /** The app's own theme folder, ending in a separator. */
    public static String getThemePath() {
        // Under internal storage, so it needs no storage permission and goes away with the app.
        return LauncherApplication.getContext().getFilesDir().getPath() + "/themes/";
    }
}
