/*
 * Shows the kid zone preference screen and wires its entries. The config_time entry shows the
 * stored session length and opens a time picker, and change_pattern opens the lock pattern
 * chooser. The fields set in onViewCreated are read later by TimeSetListener to update the summary
 * and store the new value, so the picker relies on the view having been created first.
 */
package app.launcher.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;

import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.setting.fragment.SettingPreFragment;
import com.zalmerix.launcher.R;

import prefs.IconShapePrefs;

public final class KidZoneSettingsFragment extends SettingPreFragment {
    /**
     * Writer that TimeSetListener uses to store config_time into the file named by prefsName.
     */
    public IconShapePrefs kidZoneManager;
    public String prefsName;
    public Preference configPreference;

    public KidZoneSettingsFragment() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_settings);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same mode the time picker listener uses to read "Kids_Zone".
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS);
        this.kidZoneManager = IconShapePrefs.getInstance(LauncherApplication.getContext());
        this.prefsName = "Kids_Zone";
        Preference configTimePreference = findPreference("config_time");
        // Kept in a field so TimeSetListener can rewrite its summary after a time is picked. It
        // stays null if the XML has no config_time entry.
        this.configPreference = configTimePreference;
        if (configTimePreference != null) {
            int configTime = sharedPreferences.getInt("config_time", common.AppUtils.toMillis(0, 30));
            this.configPreference.setSummary(common.AppUtils.formatTime(configTime));
            this.configPreference.setOnPreferenceClickListener(new TimeConfigClickListener(this));
        }
        Preference changePatternPreference = findPreference("change_pattern");
        if (changePatternPreference != null) {
            changePatternPreference.setOnPreferenceClickListener(new LockPatternClickListener());
        }
        findPreference("kidzone_more_apps");
    }

    public KidZoneSettingsFragment(int i) {
        super(0);
    }
}
