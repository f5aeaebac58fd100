/*
 * Starts the feedback client's MainActivity with an explicit intent. It opens in the calling
 * activity's task because no flags are added.
 */
package support;

import android.app.Activity;
import android.content.Intent;

import com.example.feedback_client.MainActivity;

/** Opens the app's support pages. */
public final class SupportPages {
    private SupportPages() {
    }

    /** The feedback client, where the user writes to the developers. */
    public static void showFeedback(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
