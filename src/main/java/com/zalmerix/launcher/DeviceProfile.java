/*
 * Takes a snapshot of the display when it is built: orientation, a tablet flag, the pixel size and
 * the label text sizes. Nothing updates these fields afterwards. A profile that matches a new
 * orientation comes from InvariantDeviceProfile.getDeviceProfile, which builds a new one on every
 * call.
 */
package com.zalmerix.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Sizes of the home screen for the current orientation and display. */
public class DeviceProfile {
    public final InvariantDeviceProfile inv;
    public final boolean isLandscape;
    public final boolean isTablet;
    public final int heightPx;
    public final int widthPx;
    public final int iconTextSizePx;
    public final int allAppsIconTextSizePx;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        Configuration config = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // A smallest width of 600 dp is the usual Android tablet threshold; a 411 dp phone stays a
        // phone in both orientations.
        isTablet = config.smallestScreenWidthDp >= 600;
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        iconTextSizePx = Utilities.pxFromDp(12, dm);
        allAppsIconTextSizePx = iconTextSizePx;
    }

    /** On a phone in landscape the hotseat and panels stand in a vertical bar at the side. */
    public boolean isVerticalBarLayout() {
        return isLandscape && !isTablet;
    }

    /** Height of the overview's effect panel: a third of the screen. */
    public int getOverViewEffectHeight() {
        // Integer division: a 2340 px tall display gives 780 px.
        return heightPx / 3;
    }
}
