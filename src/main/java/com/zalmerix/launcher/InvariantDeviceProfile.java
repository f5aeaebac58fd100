/*
 * Holds the grid size, 4 columns by 5 rows unless changed, and builds a new DeviceProfile on every
 * getDeviceProfile call so that each one matches the current display.
 */
package com.zalmerix.launcher;

import android.content.Context;

/** The home screen's grid, the same in every orientation; gives the profile for the current one. */
public class InvariantDeviceProfile {
    public int numRows = 5;
    public int numColumns = 4;

    public DeviceProfile getDeviceProfile(Context context) {
        return new DeviceProfile(context, this);
    }
}
