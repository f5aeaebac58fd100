/*
 * A framework PreferenceFragment that settings pages extend; it adds only an int constructor.
 */
package com.zalmerix.launcher.setting.fragment;

import android.preference.PreferenceFragment;

/** Base of the settings pages that SettingsActivity shows. */
public class SettingPreFragment extends PreferenceFragment {
    public SettingPreFragment(int unused) {
    }
}
