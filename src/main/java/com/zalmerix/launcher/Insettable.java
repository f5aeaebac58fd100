/*
 * Implementers receive the current insets as a Rect through setInsets.
 */
package com.zalmerix.launcher;

import android.graphics.Rect;

/** A view that lays itself out inside the window's system-bar insets. */
public interface Insettable {
    void setInsets(Rect insets);
}
