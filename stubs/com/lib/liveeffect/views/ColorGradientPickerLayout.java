/* TEMPORARY stand-in for the live effects' ColorGradientPickerLayout (written by the live effects), until its owner brings it into the build: only the members
 * that the kid zone's dispatchers use, so they compile. Delete this file then. */
package com.lib.liveeffect.views;

import android.content.Context;
import android.widget.FrameLayout;

import app.colorpicker.listeners.GradientColorCallback;

public class ColorGradientPickerLayout extends FrameLayout {
    public static int sMode;

    public ColorGradientPickerLayout(Context context) {
        super(context);
    }

    public void setCallback(GradientColorCallback callback) {
    }
}
