package com.zalmerix.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A tile: the shortcut's icon above its title. */
public class BubbleTextView extends TextView {
    public BubbleTextView(Context context) {
        this(context, null);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the shortcut and keeps it as the view's tag, where a click handler reads it back. */
    public void applyFromShortcutInfo(ShortcutInfo info, boolean promiseStateChanged) {
        applyIcon(info.iconBitmap, info.title);
        setTag(info);
    }

    /** Shows the app and keeps it as the view's tag. */
    public void applyFromApplicationInfo(AppInfo info) {
        applyIcon(info.iconBitmap, info.title);
        setTag(info);
    }

    private void applyIcon(android.graphics.Bitmap bitmap, CharSequence title) {
        Drawable icon = null;
        if (bitmap != null) {
            icon = new BitmapDrawable(getResources(), bitmap);
            int size = getResources().getDimensionPixelSize(R.dimen.bubble_icon_size);
            icon.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(null, icon, null, null);
        setText(title);
    }
}
