/*
 * Builds a small screen in code with the theme's name and an Apply button. Apply sends two in-app
 * broadcasts and then closes the screen. The first goes to the launcher with the theme's package,
 * name and folder, and the second tells the store pages which package is now applied.
 */
package com.welrovan.theme.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmerix.launcher.R;

import model.ThemeInfo;

/**
 * Shows the theme from the "theme_data" extra ("position" is its place in the caller's list,
 * "theme_icon_bg_color" its icon background); Apply hands it to the launcher and closes.
 */
public class ThemeApplyActivity extends AppCompatActivity {
    public ThemeInfo theme;
    public int position;
    public Integer iconBgColor;
    /** Shown until the launcher reports the theme applied. */
    public Dialog applyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = (ThemeInfo) getIntent().getSerializableExtra("theme_data");
        // This is -1 when the caller passes no position, and iconBgColor stays null when its extra
        // is absent.
        position = getIntent().getIntExtra("position", -1);
        iconBgColor = (Integer) getIntent().getSerializableExtra("theme_icon_bg_color");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setText(theme == null ? "" : theme.name);
        layout.addView(name);
        Button apply = new Button(this);
        apply.setId(R.id.store_apply_button);
        apply.setText(R.string.store_apply);
        // Without theme data the button is disabled, so this screen never runs apply() with a null
        // theme.
        apply.setEnabled(theme != null);
        apply.setOnClickListener(v -> apply());
        layout.addView(apply);
        setContentView(layout);
    }

    /**
     * The launcher's ACTION_APPLY_THEME with the theme's package, name and folder; the store's
     * pages hear of it through action_download_and_apply_theme, which moves their mark.
     */
    public void apply() {
        Intent intent = new Intent("com.zalmerix.launcher.ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_PKG", theme.pkg);
        intent.putExtra("EXTRA_THEME_NAME", theme.name);
        // The folder is dir and name joined as strings, so dir "/t/" and name "Blue" give
        // "/t/Blue". A null dir sends "".
        intent.putExtra("EXTRA_THEME_FILE_NAME", theme.dir == null ? "" : theme.dir + theme.name);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // Sent after the launcher's broadcast and before finish, so both broadcasts go out even
        // though the screen closes right away.
        sendBroadcast(new Intent("action_download_and_apply_theme").putExtra("extra_theme_package_name", theme.pkg).setPackage(getPackageName()));
        finish();
    }
}
