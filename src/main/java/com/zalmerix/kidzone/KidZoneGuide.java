/*
 * Walks the user through setting up the kid zone with tappable steps. onCreate finds the two step
 * views, gives each a click listener and wires the enter button to start KidZoneActivity and close
 * the guide. onResume then reads the stored unlock pattern and the default-launcher state again
 * each time the guide comes back to the front, so a step finished on another screen shows as done
 * on return.
 */
package com.zalmerix.kidzone;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import app.launcher.ui.TaggedClickListener;
import app.launcher.ui.ViewClickHandler;

import com.liblauncher.ToolbarActivity;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.setting.SettingsActivity;

/**
 * The kid zone's set-up guide: set the unlock pattern, make this the default launcher, then enter
 * the kid zone. A finished step shows the "done" background.
 */
public class KidZoneGuide extends ToolbarActivity {
    /** The stored unlock pattern, "" while none is set. */
    public String password = "";
    public View passwordStep;
    public View defaultLauncherStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kidzone_guide);
        passwordStep = findViewById(R.id.kidzone_guide_password_step);
        defaultLauncherStep = findViewById(R.id.kidzone_guide_default_step);
        passwordStep.setOnClickListener(new TaggedClickListener(this, 1));
        defaultLauncherStep.setOnClickListener(new ViewClickHandler(this, 0));
        // finish() takes the guide off the back stack, so going back from the kid zone does not
        // land here again.
        findViewById(R.id.kidzone_guide_enter).setOnClickListener(v -> {
            KidZoneActivity.start(this);
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading this in onResume rather than onCreate picks up a pattern saved while the guide
        // was in the background.
        password = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_common_change_unlock_pattern", "");
        if (!password.isEmpty()) passwordStep.setBackground(getDrawable(R.drawable.app_kid_zone_guide_copy_right_second));
        if (SettingsActivity.isDefaultLauncher(this, false)) defaultLauncherStep.setBackground(getDrawable(R.drawable.app_kid_zone_guide_copy_right_second));
    }
}
