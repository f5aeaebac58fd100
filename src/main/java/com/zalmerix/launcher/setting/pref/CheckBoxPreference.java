/*
 * A checkbox preference drawn as a custom Switch, which keeps the switch and the saved checked
 * state in step. A change can start from a row click (onClick) or from the switch itself
 * (mOnCheckedListener). The mPreferenceClick flag tells the switch callback that onClick has
 * already asked the change listener, so it is not asked twice. onBindView also recolors the switch
 * under some build flags and picks the summary text. For the "pref_set_default_launcher" key it
 * also changes the summary color, an image and the title's line count.
 */
package com.zalmerix.launcher.setting.pref;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.material.widget.OnCheckedChangeListener;
import com.material.widget.Switch;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.Utilities;
import theme.ThemeColors;

public class CheckBoxPreference extends android.preference.CheckBoxPreference {
    public Switch mCheckboxView;
    /**
     * Set by onClick before it toggles the switch. It is cleared by the switch callback, or by
     * onClick itself when the callback will not run.
     */
    private boolean mPreferenceClick;
    private final OnCheckedChangeListener mOnCheckedListener = new OnCheckedChangeListener() { 
    	@Override
    	public final void onCheckedChanged(final Switch checkbox, final boolean isChecked) { 
    		// Computed from the saved preference state, not from the switch, so it is the value
    		// the listener is asked to accept.
    		boolean newValue = !CheckBoxPreference.this.isChecked();
            // Click-driven toggles were already approved in onClick and skip straight to saving. A
            // toggle made directly on the switch is undone if the listener rejects it.
            if (!mPreferenceClick && !callChangeListener(newValue)) {
                // Revert the switch to its previous state without animation
                boolean reverted = !isChecked;
                if (checkbox.mChecked != reverted) {
                    checkbox.mChecked = reverted;
                }
                // Snaps the thumb to its end position (1.0 when on, 0.0 when off) instead of
                // animating it back.
                checkbox.mThumbPosition = checkbox.mChecked ? 1.0F : 0.0F;
                checkbox.invalidate();
            } else {
                setChecked(isChecked);
            }
            // Cleared after every callback, so only the first switch event after a click is
            // treated as coming from that click.
            mPreferenceClick = false;
    	}
    };

    
    public CheckBoxPreference(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    
    public CheckBoxPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setWidgetLayoutResource(R.layout.preference_widget_switch);
    }

    
    @Override
    public final void onBindView(final View view) {
        super.onBindView(view);
        Switch switchView = view.findViewById(android.R.id.checkbox);
        if (switchView != null) {
            // The listener is removed while the switch takes the saved state, so binding does not
            // run the change logic, and it is attached again afterwards.
            switchView.mOnCheckedChangeListener = null;
            switchView.setCheckedImmediately(isChecked());
            mCheckboxView = switchView;
            switchView.mOnCheckedChangeListener = mOnCheckedListener;
        }
        if (com.zalmerix.launcher.Utilities.IS_ARIES_LAUNCHER || com.zalmerix.launcher.Utilities.IS_LOVE_LAUNCHER || com.zalmerix.launcher.Utilities.IS_3D_LAUNCHER) {
            if (mCheckboxView != null) {
                mCheckboxView.mThumbColor = ThemeColors.getSwitchThumbColor();
                mCheckboxView.invalidate();
                mCheckboxView.mTrackColor = ThemeColors.getSwitchTrackColor();
                mCheckboxView.invalidate();
            }
        }


        TextView textView = view.findViewById(android.R.id.summary);
        TextView titleView = view.findViewById(android.R.id.title);
        if ((textView != null) && (titleView != null)) {
            boolean isChecked = isChecked();
            CharSequence summaryOn = getSummaryOn();
            CharSequence summaryOff = getSummaryOff();

            // visible stays true only while no summary text has been chosen. For example, if the
            // row is checked and summaryOn is "On", the text becomes "On" and visible becomes
            // false. If the row is unchecked and summaryOff and the summary are both empty,
            // visible stays true.
            boolean visible;
            if (!isChecked || TextUtils.isEmpty(summaryOn)) {
                if (isChecked || TextUtils.isEmpty(summaryOff)) {
                    visible = true;
                } else {
                    textView.setText(summaryOff);
                    visible = false;
                }
            } else {
                textView.setText(summaryOn);
                visible = false;
            }
            if (visible) {
                CharSequence summary = getSummary();
                if (!TextUtils.isEmpty(summary)) {
                    textView.setText(summary);
                    visible = false;
                }
            }
            // The mapping is inverted: a true visible hides the summary (GONE), and a false one
            // shows it.
            int summaryVisibility = !visible ? View.VISIBLE : View.GONE;
            if (summaryVisibility != textView.getVisibility()) {
                textView.setVisibility(summaryVisibility);
            }
            // The default-launcher row checks whether its summary or title equals the "unset"
            // string. On a match the summary gets the secondary text color and the image is
            // hidden. Otherwise the summary is red and the image is shown.
            if (TextUtils.equals(getKey(), "pref_set_default_launcher")) {
                String summaryString = textView.getText().toString();
                String unsetDefaultLauncherString = getContext().getResources().getString(R.string.default_launcher_unset_title);
                ImageView imageView = view.findViewById(R.id.pref_img);
                if(imageView != null){
                String title = titleView.getText().toString();
                boolean exists = TextUtils.equals(unsetDefaultLauncherString, summaryString) || TextUtils.equals(unsetDefaultLauncherString, title);
                if (exists) {
                    TypedValue titleTextColor = new TypedValue();
                    int[] attribute = new int[] { android.R.attr.textColorSecondary };
                    TypedArray array = getContext().obtainStyledAttributes(titleTextColor.resourceId, attribute);
                    textView.setTextColor(array.getColor(0, 0));
                    imageView.setVisibility(View.INVISIBLE);
                    array.recycle();
                    // Unless IS_13_LAUNCHER is set, binding ends here, and the summary visibility
                    // chosen above stays in place.
                    if (!Utilities.IS_13_LAUNCHER) {
                        return;
                    }
                    titleView.setSingleLine(true);
                    titleView.setLines(1);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    textView.setTextColor(Color.RED);
                    if (!Utilities.IS_13_LAUNCHER) {
                        return;
                    }
                    titleView.setLines(2);
                    titleView.setSingleLine(false);
                }
                // Reached only on IS_13_LAUNCHER builds, where the summary is hidden in both
                // branches.
                textView.setVisibility(View.GONE);  
          }
            }
        }
    }

    @Override
    public final void onClick() {
        // This is the target state, the opposite of the saved one.
        boolean isChecked = !isChecked();
        mPreferenceClick = true;
        // If the listener rejects the change, nothing is toggled and the flag is reset at once.
        if (callChangeListener(isChecked)) {
            mCheckboxView.setChecked(isChecked);
            // With no handler the switch is not attached to a window. The state is then saved here
            // directly rather than left to the switch callback, which would clear the flag.
            if (mCheckboxView.getHandler() == null) {
                setChecked(isChecked);
                mPreferenceClick = false;
            }
        } else
            mPreferenceClick = false;
    }
}
