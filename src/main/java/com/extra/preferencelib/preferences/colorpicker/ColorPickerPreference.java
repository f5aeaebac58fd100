/*
 * A preference that stores an initial colour and, on showDialog, passes it with the alpha flag to
 * the palette picker dialog. The picked colour reaches the preference's change listener, and
 * nothing is saved here.
 */
package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.preference.Preference;

import com.liblauncher.colorpicker.ColorPickerLayout;

/**
 * A colour setting: showDialog opens the palette colour picker at the initial colour, and the
 * picked colour goes to the change listener as an Integer. The picker has no hex field, so
 * hexValueEnabled only records the caller's wish.
 */
public class ColorPickerPreference extends Preference {
    public boolean alphaSliderEnabled;
    public boolean hexValueEnabled;
    private int mInitialColor;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public void setInitialColor(int color) {
        mInitialColor = color;
    }

    public void showDialog() {
        // callChangeListener boxes the int and returns whether the listener accepted it; that
        // answer is dropped, so no value is persisted by this call.
        ColorPickerLayout.showDialog(getContext(), mInitialColor, alphaSliderEnabled, color -> callChangeListener(color));
    }
}
