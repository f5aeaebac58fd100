/*
 * Opens the lock pattern chooser from the application context when the preference is tapped, and
 * returns true to mark the click as handled.
 */
package app.launcher.ui;

import android.preference.Preference;

import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.locker.ChooseLockPattern;

public final class LockPatternClickListener implements Preference.OnPreferenceClickListener {

  @Override // android.preference.Preference.OnPreferenceClickListener
  public final boolean onPreferenceClick(Preference preference) {
    ChooseLockPattern.startChooseLockActivity(LauncherApplication.getContext());
    return true;
  }
}
