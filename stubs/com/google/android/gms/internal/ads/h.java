package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Stand-in for an obfuscated helper class (no published version has it): the state drawables at
 * index 0, 1 and 2 of a selector (StateListDrawable.getStateDrawable, API 29).
 */
public final class h {
    public static Drawable h(StateListDrawable drawable) {
        return at(drawable, 0);
    }

    public static Drawable n(StateListDrawable drawable) {
        return at(drawable, 1);
    }

    public static Drawable q(StateListDrawable drawable) {
        return at(drawable, 2);
    }

    private static Drawable at(StateListDrawable drawable, int index) {
        return index < drawable.getStateCount() ? drawable.getStateDrawable(index) : null;
    }
}
