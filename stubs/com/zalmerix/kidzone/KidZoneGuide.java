/* Temporary stand-in for the kid zone's set-up guide until the kid zone brings its own; the tool box starts it. */
package com.zalmerix.kidzone;

import android.app.Activity;

public class KidZoneGuide extends Activity {
}
