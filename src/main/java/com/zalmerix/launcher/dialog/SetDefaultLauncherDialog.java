/*
 * A plain Dialog whose only action is the static onTaggedClick. That method takes the dialog,
 * opens the home-app settings from the dialog's context, and then dismisses the dialog.
 */
package com.zalmerix.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Asks to make this the default launcher; its button opens the system's home-app setting. */
public class SetDefaultLauncherDialog extends Dialog {
    public SetDefaultLauncherDialog(Context context) {
        super(context);
    }

    public static void onTaggedClick(SetDefaultLauncherDialog dialog) {
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the dialog's context is not an
        // Activity.
        dialog.getContext().startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        dialog.dismiss();
    }
}
