/*
 * A broadcast receiver that casts its untyped target to ThemeTabActivity on every broadcast, then
 * refreshes that screen's latest and category views.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.ThemeTabActivity;

/** ThemeTabActivity's install/uninstall receiver (mode 5): both pages reload. */
public class ThemeChangeReceiver extends BroadcastReceiver {
    private final Object target;

    public ThemeChangeReceiver(Object target, int mode) {
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other target type throws ClassCastException here.
        ThemeTabActivity activity = (ThemeTabActivity) target;
        activity.latestView.update();
        activity.categoryView.update();
    }
}
