/*
 * Starts activities through utils.IntentLauncher.startActivitySafely, whose boolean result decides
 * whether the store fallback runs.
 */
package market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a theme package: the app itself when installed, else its store page. */
public final class IntentLauncher {
    public static void open(Context context, String pkg) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // The store link is also tried when a launch intent exists but starting it reports
        // failure.
        if (launch == null || !utils.IntentLauncher.startActivitySafely(context, launch)) {
            utils.IntentLauncher.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        }
    }
}
