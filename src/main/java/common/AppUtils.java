/*
 * Static helpers shared across the app: time arithmetic and formatting, toast builders, filtering
 * an image list against the file system, a connectivity check, and string settings in the default
 * SharedPreferences. It is a non-final subclass of util.AppUtils with a protected constructor, so
 * subclasses can extend it but outside code cannot create one.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.gallery.imageselector.entry.Image;
import com.zalmerix.launcher.LauncherApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * The app's small helpers: times in milliseconds, toasts, image lists, the network state.; also the base of the particle
 * factories (see util.AppUtils).
 */
public class AppUtils extends util.AppUtils {
    /** A non-prime user tried a prime feature (a preview); the paywall may be offered. */
    public static boolean primeFeatureUsed;

    protected AppUtils() {
    }

    public static boolean isNotEmpty(Collection<?> c) {
        // Null counts as empty, so callers need no separate null check.
        return c != null && !c.isEmpty();
    }

    public static int toMillis(int hours, int minutes) {
        // For example, 1 h 30 min gives 3600000 + 1800000 = 5400000. The arithmetic is int, so
        // callers keep totals under about 596 hours.
        return hours * 3600000 + minutes * 60000;
    }

    /** "m:ss" below an hour, else "h:mm:ss"; a negative time shows as 0:00. */
    public static CharSequence formatTime(int millis) {
        // Negatives clamp to zero before dividing. For example, 3725000 ms gives 3725 s, which is
        // 1 h, 2 min and 5 s, so "1:02:05"; 65000 ms gives "1:05".
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600, minutes = seconds % 3600 / 60;
        seconds %= 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public static Toast makeToast(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToastRes(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    /** The images whose file is still there; GIFs only when keepGif is set. */
    public static ArrayList<Image> filterImages(Context context, ArrayList<Image> images, boolean keepGif) {
        ArrayList<Image> kept = new ArrayList<>();
        for (Image image : images) {
            // Drops null paths and files removed since the list was built; this checks the disk
            // once per image.
            if (image.path == null || !new File(image.path).exists()) continue;
            // Lower-cased in Locale.US so ".GIF" matches too, without locale-specific case rules.
            if (!keepGif && image.path.toLowerCase(Locale.US).endsWith(".gif")) continue;
            kept.add(image);
        }
        return kept;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) LauncherApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, so the value is on disk when this
        // returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static String getStringCustomDefault(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    /** A string setting whose default is a string resource. */
    public static String getString(Context context, String key, int defResId) {
        // The resource string is looked up on every call, even when the key is already set.
        return getStringCustomDefault(context, key, context.getString(defResId));
    }
}
