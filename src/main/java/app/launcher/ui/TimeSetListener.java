/*
 * Stores a picked kid zone session length and shows it on the settings entry. Setting
 * timeUpPending makes the running watchdog in BackgroundTask reload its countdown on the next
 * tick.
 */
package app.launcher.ui;

import android.app.TimePickerDialog;
import android.preference.Preference;
import android.widget.TimePicker;

import com.zalmerix.kidzone.KidZoneActivity;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

  public final KidZoneSettingsFragment fragment;

  public TimeSetListener(KidZoneSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override // android.app.TimePickerDialog.OnTimeSetListener
  public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
    int millis = common.AppUtils.toMillis(hour, minute);
    Preference preference = this.fragment.configPreference;
    if (preference != null) {
      // Minutes are not zero-padded: 1 and 5 show 1:5:00, while 0 and 5 show 5:00.
      if (hour > 0) {
        preference.setSummary(hour + ":" + minute + ":00");
      } else {
        preference.setSummary(minute + ":00");
      }
    }
    this.fragment.kidZoneManager.putInt(millis, this.fragment.prefsName, "config_time");
    KidZoneActivity.timeUpPending = true;
  }
}
