/*
 * Shows the saved accent color as this row's summary and lets the user choose another from a
 * dialog. The constructor loads three resource arrays (labels, values, colors) that are read by
 * the same index, then finds the saved value among the values to pick the summary label. onClick
 * builds a single AccentColorDialog on the first click and reuses it after that. The dialog's item
 * callback updates the summary, saves the value and applies the matching color.
 */
package com.zalmerix.launcher.setting.pref;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import settings.LauncherPrefs;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.setting.dialog.AccentColorDialog;
import theme.ThemeColors;

public class AccentColorPreference extends Preference {
    private final String[] mDisplayNames;
    private String mValue;
    private final String[] mValues;
    private final int[] mColors;
    private AccentColorDialog dialog;

    public AccentColorPreference(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccentColorPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mDisplayNames = getContext().getResources().getStringArray(R.array.pref_accent_color_labels);
        mValues = getContext().getResources().getStringArray(R.array.pref_accent_color_values);
        mColors = getContext().getResources().getIntArray(R.array.pref_accent_color_colors);
        mValue = LauncherPrefs.getPrefAccentColor(getContext());

        // Starts at 0, so when the saved value matches no entry the summary shows the first label.
        int colorIndex = 0;
        for (int i = 0; i < mValues.length; i++) {
            if (TextUtils.equals(mValues[i], mValue)) {
                colorIndex = i;
                break;
            }
        }
        setSummary(mDisplayNames[colorIndex]);
    }

    @Override
    public final void onBindView(final View view) {
        super.onBindView(view);
    }

    @Override
    public final void onClick() {
        super.onClick();

        // The dialog and its listener are created only on the first click, so later clicks show
        // the same instance.
        if (dialog == null) {
            dialog = new AccentColorDialog(getContext(), mDisplayNames, mValues, mColors);
            dialog.setOnItemClickListener(new AccentColorDialog.OnItemClickListener() {
                @Override
                public final void onItemClick(final int colorIndex, final String value) {
                    // colorIndex is used to read mDisplayNames and mColors, so both arrays must
                    // line up with mValues by index.
                    mValue = value;
                    setSummary(mDisplayNames[colorIndex]);
                    LauncherPrefs.setPrefAccentColor(getContext(), mValue);
                    ThemeColors.setThemeColor(mColors[colorIndex], getContext());
                }
            });
        }
        // The current value is passed in before every show, so a reused dialog reflects the most
        // recent choice.
        dialog.setValue(mValue);
        dialog.show();
    }
}
