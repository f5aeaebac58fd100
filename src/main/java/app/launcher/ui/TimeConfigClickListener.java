/*
 * Opens a 24-hour time picker preset from the stored kid zone session length, and passes the
 * picked time to TimeSetListener.
 */
package app.launcher.ui;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.preference.Preference;

public final class TimeConfigClickListener implements Preference.OnPreferenceClickListener {

    public final KidZoneSettingsFragment fragment;

    public TimeConfigClickListener(KidZoneSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        int[] time = new int[3];
        Activity activity = fragment.getActivity();
        int configTime = activity.getApplication().getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getInt("config_time", common.AppUtils.toMillis(0, 30));
        // Splits the stored milliseconds: 5400000 gives 1 hour, 30 minutes and 0 seconds. Only the
        // hour and minute reach the picker.
        time[0] = configTime / 3600000;
        time[1] = (configTime % 3600000) / 60000;
        time[2] = (configTime % 60000) / 1000;
        new TimePickerDialog(activity, 3, new TimeSetListener(fragment), time[0], time[1], true).show();
        return true;
    }
}
