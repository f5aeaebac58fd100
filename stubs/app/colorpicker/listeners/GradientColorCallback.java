/* TEMPORARY stand-in for the in-tree src/main/java/app/colorpicker/listeners/GradientColorCallback.kt (live effects), until its owner brings it into the build: only the members
 * that the kid zone's dispatchers use, so they compile. Delete this file then. */
package app.colorpicker.listeners;

import com.lib.liveeffect.views.ColorGradientPickerLayout;

public class GradientColorCallback {
    public GradientColorCallback(ColorGradientPickerLayout layout) {
    }
}
