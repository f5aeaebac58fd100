package com.zalmerix.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A tile: the shortcut's icon above its title. */
public class BubbleTextView extends TextView {
    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the shortcut and keeps it as the view's tag, where a click handler reads it back. */
    public void applyFromShortcutInfo(ShortcutInfo info, boolean promiseStateChanged) {
        Drawable icon = null;
        if (info.iconBitmap != null) {
            icon = new BitmapDrawable(getResources(), info.iconBitmap);
            int size = getResources().getDimensionPixelSize(R.dimen.bubble_icon_size);
            icon.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(null, icon, null, null);
        setText(info.title);
        setTag(info);
    }
}
