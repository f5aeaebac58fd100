package com.zalmerix.launcher;

import android.app.Activity;

/** Picks apps; started for a result with bound_selected_apps, bound_request_code, bound_activity_title. */
public class ChoseAppsActivity extends Activity {
}
