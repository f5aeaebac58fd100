/*
 * Handles a choice in the icon-pack dialog, which closes first either way. Choice 0 passes the
 * position to the view's applyThemeAt. Any other index opens the system uninstall screen for
 * packageName.
 */
package themestore;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welrovan.theme.store.MineIconPackView;

/** The icon-pack dialog: choice 0 applies the pack, choice 1 uninstalls it. */
public class ThemeDialogListener implements DialogInterface.OnClickListener {
    private final MineIconPackView view;
    private final int position;
    private final String packageName;

    public ThemeDialogListener(MineIconPackView view, int position, String packageName) {
        this.view = view;
        this.position = position;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            view.applyThemeAt(position);
        } else {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
            // The result is ignored. startActivitySafely returns false rather than throwing when
            // nothing handles the intent.
            utils.IntentLauncher.startActivitySafely(view.context, intent);
        }
    }
}
