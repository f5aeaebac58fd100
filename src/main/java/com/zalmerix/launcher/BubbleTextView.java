/*
 * Draws one launcher tile as a TextView, with the icon as its top compound drawable and the title
 * as its text. The apply methods set the icon, title and tag. updateIconScale stores the scale so
 * icons set later keep the same size. The two text-colour methods work as a pair: hiding the label
 * draws it transparent while the real colour waits in mTextColor until the label is shown again.
 * applyLayoutSettings reads all of these from the desktop or drawer preferences.
 */
package com.zalmerix.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import prefs.AppUtils;

/**
 * A tile: the shortcut's icon above its title. The icon can be scaled, the title shadowed or
 * hidden (drawn in no colour, keeping its place and the colour it is given).
 */
public class BubbleTextView extends TextView {
    private boolean mTextVisible = true;
    /**
     * The colour the label has while visible; setTextColor updates it even while the label is
     * hidden.
     */
    private int mTextColor;
    private float mIconScale = 1f;

    public BubbleTextView(Context context) {
        // Delegating first lets the attrs constructor capture the default text colour before the
        // centred single-line style is applied.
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
        setCompoundDrawables(null, bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null, null, null);
        // setCompoundDrawables draws with the drawable's own bounds, so re-applying the stored
        // scale is what gives the new icon a size.
        updateIconScale(mIconScale);
        setText(title);
    }

    /** Sizes the icon, and the icons it is given later, to bubble_icon_size times scale. */
    public void updateIconScale(float scale) {
        mIconScale = scale;
        // Index 1 is the top drawable; with no icon yet, only the scale is stored.
        Drawable icon = getCompoundDrawables()[1];
        if (icon == null) return;
        // For example, a 48 px bubble_icon_size at scale 1.25 gives 60 px square bounds; the cast
        // drops any fraction.
        int size = (int) (getResources().getDimensionPixelSize(R.dimen.bubble_icon_size) * scale);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
    }

    public void setShadow(boolean show) {
        float density = getResources().getDisplayMetrics().density;
        // When shown, the blur radius is 3 dp and the downward offset is 1 dp, both zero
        // otherwise; at density 2.0 that is a 6 px blur and a 2 px offset.
        setShadowLayer(show ? 3 * density : 0, 0, show ? density : 0, 0xAA000000);
    }

    public void setTextVisibility(boolean visible) {
        mTextVisible = visible;
        // Calling super leaves mTextColor untouched, ready for when the label is shown again.
        super.setTextColor(visible ? mTextColor : Color.TRANSPARENT);
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        // While the label is hidden, a new colour is only stored; it appears at the next
        // setTextVisibility(true).
        super.setTextColor(mTextVisible ? color : Color.TRANSPARENT);
    }

    /**
     * Takes the settings of setting/IconLayoutActivity, as its previews do: the desktop's
     * (ui_desktop_*) or the drawer's (ui_drawer_*) icon scale and label colour, size, shadow,
     * lines and visibility.
     */
    public void applyLayoutSettings(boolean desktop) {
        Context context = getContext();
        String type = desktop ? "ui_desktop_" : "ui_drawer_";
        updateIconScale(AppUtils.getFloatCustomDefault(context, type + "icon_scale"));
        setTextColor(AppUtils.getIntCustomDefault(context, desktop ? "ui_desktop_text_color_dark" : "ui_drawer_color",
                ContextCompat.getColor(context, desktop ? R.color.theme_desktop_label_color_day : R.color.theme_drawer_label_color_day)));
        DeviceProfile profile = LauncherAppState.getIDP(context).getDeviceProfile(context);
        // The size is the profile's base pixel size times the stored factor; if the base is 24 px,
        // a factor of 1.5 gives 36 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (desktop ? profile.iconTextSizePx : profile.allAppsIconTextSizePx)
                * AppUtils.getFloatCustomDefault(context, type + "text_size"));
        // The shadow is on by default for the desktop and off for the drawer.
        setShadow(AppUtils.getBooleanCustomDefault(context, type + "text_shadow", desktop));
        // setSingleLine(false) must come before setMaxLines, or single-line mode would keep the
        // label to one line.
        if (AppUtils.getBooleanCustomDefault(context, type + "text_double_lines", false)) {
            setSingleLine(false);
            setMaxLines(2);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setSingleLine();
        }
        // Visibility is applied last so that it masks the colour set above.
        setTextVisibility(AppUtils.getBooleanCustomDefault(context, type + "text_visible", true));
    }
}
