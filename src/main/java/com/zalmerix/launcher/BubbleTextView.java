package com.zalmerix.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tile: the shortcut's icon above its title. The icon can be scaled, the title shadowed or
 * hidden (drawn in no colour, keeping its place and the colour it is given).
 */
public class BubbleTextView extends TextView {
    private boolean mTextVisible = true;
    private int mTextColor;

    public BubbleTextView(Context context) {
        this(context, null);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextColor = getCurrentTextColor();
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

    /** Sizes the icon to bubble_icon_size times scale. */
    public void updateIconScale(float scale) {
        Drawable icon = getCompoundDrawables()[1];
        if (icon == null) return;
        int size = (int) (getResources().getDimensionPixelSize(R.dimen.bubble_icon_size) * scale);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
    }

    public void setShadow(boolean show) {
        float density = getResources().getDisplayMetrics().density;
        setShadowLayer(show ? 3 * density : 0, 0, show ? density : 0, 0xAA000000);
    }

    public void setTextVisibility(boolean visible) {
        mTextVisible = visible;
        super.setTextColor(visible ? mTextColor : Color.TRANSPARENT);
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        super.setTextColor(mTextVisible ? color : Color.TRANSPARENT);
    }
}
