/*
 * Applies the icon pack at a list position of a MineIconPackView. It sends an apply broadcast
 * limited to this app's own package, then updates the view's applied package, list flags, adapter
 * and progress dialog. It touches views, so it belongs on the main thread.
 */
package themestore;

import android.content.Intent;

import com.welrovan.theme.store.MineIconPackView;

import model.ThemeInfo;

/**
 * Applies the icon pack at index: tells the launcher (its ACTION_APPLY_THEME broadcast), marks the
 * pack applied in the list and closes the progress dialog.
 */
public class ApplyThemeTask implements Runnable {
    private final MineIconPackView view;
    private final int index;

    public ApplyThemeTask(MineIconPackView view, int index, int kind) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        ThemeInfo theme = (ThemeInfo) view.items.get(index);
        Intent intent = new Intent("com.zalmerix.launcher.ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_PKG", theme.pkg);
        intent.putExtra("EXTRA_THEME_NAME", theme.name);
        intent.putExtra("EXTRA_THEME_FILE_NAME", "");
        intent.setPackage(view.context.getPackageName());
        view.context.sendBroadcast(intent);
        view.appliedPackage = theme.pkg;
        // Items are matched by object identity, so only the item at index is flagged. Every other
        // item is cleared, including another entry with the same pkg.
        for (Object item : view.items) {
            ((ThemeInfo) item).applied = item == theme;
        }
        if (view.adapter != null) view.adapter.notifyDataSetChanged();
        if (view.progressDialog != null && view.progressDialog.isShowing()) view.progressDialog.dismiss();
    }
}
