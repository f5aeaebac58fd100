/*
 * A FrameLayout holding the menu button and its item children. close marks the menu shut, drops
 * anything pending on its main-thread handler and hides every child except menuButton.
 */
package com.material.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.menu.MenuAnimConfig;

/** A floating menu button whose items open above it (beyond these members not in this tree). */
public class FloatingActionMenu extends FrameLayout {
    public boolean opened;
    public MenuAnimConfig animConfig = new MenuAnimConfig();
    public long animationDuration = 300;
    public int animationDelay = 50;
    public int buttonCount;
    public View menuButton;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the items again. */
    public void close() {
        opened = false;
        // Drops every queued runnable and message, so nothing posted before the close can run
        // after it.
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < getChildCount(); i++) {
            // INVISIBLE keeps each item's layout space; with menuButton null, every child is
            // hidden.
            if (getChildAt(i) != menuButton) getChildAt(i).setVisibility(INVISIBLE);
        }
    }
}
