/*
 * Checks the icon pack screen against packages faked into Robolectric's package manager. A pack
 * found under more than one theme action shows once, and a search entry follows the packs.
 * Choosing a pack in its dialog broadcasts an apply intent and marks only that pack applied.
 * installIconPack registers each fake pack; the test then builds the view inside a started
 * activity and drives it by calling its item click handler directly.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.zalmerix.launcher.R;

import java.util.List;

import model.ThemeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineIconPackViewTest {
    /** Installs a package whose activity answers the given theme intent action. */
    static void installIconPack(String pkg, String label, String action) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        resolve.activityInfo.name = pkg + ".Theme";
        resolve.activityInfo.nonLocalizedLabel = label;
        resolve.activityInfo.applicationInfo = new ApplicationInfo();
        resolve.activityInfo.applicationInfo.packageName = pkg;
        // Each call adds one resolve entry for one action, so calling it twice with the same
        // package under different actions gives the view a duplicate it has to merge.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), resolve);
    }

    @Test
    public void listsInstalledPacksOnceAndAppliesTheChosenOne() {
        // com.pack.one answers both actions and com.pack.two answers one, so three resolve entries
        // must fold into two list items.
        installIconPack("com.pack.one", "Pack One", "org.adw.launcher.THEMES");
        installIconPack("com.pack.one", "Pack One", "com.gau.go.launcherex.theme");
        installIconPack("com.pack.two", "Pack Two", "com.gau.go.launcherex.theme");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        MineIconPackView view = new MineIconPackView(activity, null);
        activity.setContentView(view);
        view.setApply(null);
        view.onCreate();

        // two packs, each once, then the search entry; positions are the list indices
        assertEquals(3, view.items.size());
        ThemeInfo second = (ThemeInfo) view.items.get(1);
        assertEquals(1, second.index);
        // The package map points at the same position that the item carries in its own index
        // field.
        assertEquals(Integer.valueOf(1), view.indexByPackage.get(second.pkg));
        assertEquals(activity.getString(R.string.store_search_icon_pack), ((ThemeInfo) view.items.get(2)).name);

        // Position 1 is the second pack; tapping it opens an AlertDialog instead of applying at
        // once.
        view.onItemClick(view.gridView, null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Picks the dialog's first entry; the 200 ms idle lets delayed main-looper work finish
        // before the broadcast and the progress dialog are checked.
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        // The newest broadcast is taken, since the application's list holds every intent sent
        // during the test.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent apply = sent.get(sent.size() - 1);
        assertEquals("com.zalmerix.launcher.ACTION_APPLY_THEME", apply.getAction());
        assertEquals(second.pkg, apply.getStringExtra("EXTRA_THEME_PKG"));
        assertTrue(second.applied);
        assertFalse(((ThemeInfo) view.items.get(0)).applied);
        assertFalse(view.progressDialog.isShowing());
    }
}
