/*
 * Hosts the settings page and offers static helpers used elsewhere: opening this screen, testing
 * whether the app is the current home app, and opening the system's home-app page. The page is
 * added only on a fresh start, because the fragment manager restores it after recreation. The
 * options menu wires a dialog whose two buttons lead to the store page or to a mail app.
 */
package com.zalmerix.launcher.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zalmerix.launcher.R;
import com.zalmerix.launcher.setting.dialog.LikeRateDialog;

import app.launcher.ui.KidZoneSettingsFragment;

/**
 * The launcher's settings screen: a toolbar over the settings preferences (the page that
 * KidZoneSettingsFragment fills and binds). startLauncherSetting opens it with the tag to give
 * that page. The toolbar's "Rate us" opens the rate dialog.
 */
public class SettingsActivity extends ToolBarActivity {
    /**
     * Intent extra key. Its value becomes the fragment's tag, not a class name, so any string
     * works and a missing extra gives a null tag.
     */
    static final String EXTRA_FRAGMENT = "fragment";

    public static void startLauncherSetting(Context context, String fragment) {
        Intent intent = new Intent(context, SettingsActivity.class).putExtra(EXTRA_FRAGMENT, fragment);
        // Starting an activity from a context that is not an Activity needs a new task, or
        // startActivity throws; from an Activity, the screen joins the caller's task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether this app is the chosen home app; if not and showTip is set, says so in a toast. */
    public static boolean isDefaultLauncher(Context context, boolean showTip) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY resolves to the chosen home app. With none chosen, the system's
        // chooser resolves instead, its package differs, and the result is false.
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isDefault = info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
        // Callers that pass false test quietly.
        if (!isDefault && showTip) {
            Toast.makeText(context, R.string.default_launcher_unset_title, Toast.LENGTH_SHORT).show();
        }
        return isDefault;
    }

    /** Opens the system page where the home app is chosen; throws where the system has none. */
    public static void makeDefaultLauncherPre(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon just finishes, returning to whatever started this screen.
        toolbar.setNavigationOnClickListener(v -> finish());
        // After recreation the restored page is already there; adding it again would stack a
        // second copy.
        if (savedInstanceState == null) {
            // replace keeps at most one page in the container. commit is asynchronous, so the page
            // attaches when the transaction runs, not on this line.
            getFragmentManager().beginTransaction().replace(R.id.settings_container,
                    new KidZoneSettingsFragment(), getIntent().getStringExtra(EXTRA_FRAGMENT)).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        // Returning true lets the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every other item goes to the default handling.
        if (item.getItemId() != R.id.like_rate) return super.onOptionsItemSelected(item);
        showLikeRateDialog();
        return true;
    }

    /** Go opens this app's store page, feedback a mail to write; either closes the dialog. */
    LikeRateDialog showLikeRateDialog() {
        LikeRateDialog dialog = new LikeRateDialog(this);
        // Each button dismisses first, so the dialog is not left showing behind the screen it
        // opens.
        dialog.setGoButtonOnclickListener(() -> {
            dialog.dismiss();
            // A market: URI is only handled when a store app is installed; with none,
            // startActivity throws ActivityNotFoundException.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        });
        dialog.setFeedbackButtonOnclickListener(() -> {
            dialog.dismiss();
            // SENDTO with a bare mailto: URI lets only mail apps answer. The subject is filled in
            // and the recipient is left to the user.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.like_rate_feedback_subject)));
        });
        dialog.show();
        // Returned so a caller can keep or dismiss it.
        return dialog;
    }
}
