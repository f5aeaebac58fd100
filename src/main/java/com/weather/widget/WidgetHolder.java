/*
 * Wraps one view in a final field so it can pass through a holder typed as Object and be cast
 * back.
 */
package com.weather.widget;

import android.view.View;

/** A weather widget's root view, which its palette colours are applied to. */
public class WidgetHolder {
    public final View view;

    public WidgetHolder(View view) {
        this.view = view;
    }
}
