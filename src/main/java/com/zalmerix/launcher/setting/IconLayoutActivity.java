/*
 * Lets the user tune how app icons and their labels look, either on the desktop or in the app
 * drawer, with a live preview. onCreate reads the "AppearanceType" intent extra once to choose the
 * desktop or drawer preference keys. It then loads each stored value, applies it to the preview
 * icons and the matching control, and only afterwards attaches the listener. Each listener writes
 * the new value back and reapplies it to every preview icon, so the preview always shows the
 * stored setting. Label colour goes through a separate colour picker dialog in pickLabelColor.
 */
package com.zalmerix.launcher.setting;

import settings.LauncherPrefs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerSwatch;
import com.material.widget.OnCheckedChangeListener;
import com.material.widget.Switch;
import com.zalmerix.launcher.AllAppsList;
import com.zalmerix.launcher.AppInfo;
import com.zalmerix.launcher.BubbleTextView;
import com.zalmerix.launcher.DeviceProfile;
import com.zalmerix.launcher.InvariantDeviceProfile;
import com.zalmerix.launcher.LauncherAppState;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import theme.ThemeColors;
import prefs.IconShapePrefs;
import prefs.AppUtils;

/**
 * Every setting here is chosen by mLayoutType, so one screen serves both the desktop and the app
 * drawer through parallel preference keys.
 */
public class IconLayoutActivity extends ToolBarActivity {
    private Context mContext;
    public static final int DEFAULT_MODE = 0;
    // 1: desktop, 0: app drawer
    private int mLayoutType = 1;

    private Toolbar mToolbar;

    private View mLabelSingleContainer;

    private AppCompatCheckedTextView mLabelShadowCheckBox;
    private View mLabelShadowContainer;

    private AppCompatCheckedTextView mLabelDoubleLineCheckBox;

    private Switch mLabelVisibleSwitch;
    private AppCompatSeekBar mLabelSizeSeekBar;
    private AppCompatSeekBar mIconSizeSeekBar;
    private TextView mIconSizeTextView;

    private ColorPickerSwatch mLabelColorSwatch;

    private LinearLayout mPreviewIconParent;

    /**
     * These are the preview icons, filled once in onCreate from the children of the preview
     * parent; every listener loops over this list to show a change.
     */
    private final ArrayList<BubbleTextView> mIcons = new ArrayList<>();

    /**
     * The device profile gives the base label text sizes in pixels, which the stored size
     * multiplier scales.
     */
    private DeviceProfile mDeviceProfile;
    private AllAppsList mAppsList;

    /**
     * The root container, which gets the drawer background colour when editing drawer icons.
     */
    private ViewGroup mContainerView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disable the transition animation.
        overridePendingTransition(0, 0);

        // The layout must be set before any findViewById call below; otherwise each lookup returns
        // null.
        setContentView(R.layout.activity_layout_icons);
        mContext = getApplicationContext();
        LauncherAppState appState = LauncherAppState.getInstance(mContext);
        InvariantDeviceProfile idp = appState.getInvariantDeviceProfile();
        mDeviceProfile = idp.getDeviceProfile(mContext);
        float density = getResources().getDisplayMetrics().density;

        // Any value other than exactly "desktop", including a missing extra, selects the app
        // drawer mode.
        String type = getIntent().getStringExtra("AppearanceType");
        if (TextUtils.equals("desktop", type)) {
            mLayoutType = 1;
        } else {
            mLayoutType = 0;
        }

        mToolbar = findViewById(R.id.toolbar);
        mContainerView = findViewById(R.id.container_view);
        // The bottom padding view is optional in the layout and is only registered with the base
        // activity when present.
        View bottomPadding = findViewById(R.id.bottom_padding_view);
        if (bottomPadding != null) {
            getBottomPaddingViews().add(bottomPadding);
        }

        mPreviewIconParent = findViewById(R.id.icon_preview_parent);
        // Every child of the preview parent is cast to BubbleTextView, so the layout may contain
        // only such views there.
        for (int i = 0; i < mPreviewIconParent.getChildCount(); i++) {
            mIcons.add((BubbleTextView) mPreviewIconParent.getChildAt(i));
        }

        // In drawer mode the preview copies the drawer background so the labels show against their
        // real backdrop. It only does this for the four named styles; any other style keeps the
        // layout's own background.
        if (mLayoutType == 0) {
            String style = LauncherPrefs.getDrawerBgColorStyle(this);
            int color = LauncherPrefs.getDrawerBgColor(this);
            if (TextUtils.equals(style, "Dark") || TextUtils.equals(style, "Transparent")
                    || TextUtils.equals(style, "Light") || TextUtils.equals(style, "Custom")) {
                mContainerView.setBackgroundColor(color);
            }
        }

        // icon
        mIconSizeSeekBar = findViewById(R.id.icon_size_seek_bar);
        Switch iconSizeSwitch = findViewById(R.id.icon_size_switch);
        mIconSizeTextView = findViewById(R.id.icon_size_txt);

        // label
        mLabelVisibleSwitch = findViewById(R.id.label_visible_switch);

        TextView labelTipView = findViewById(R.id.label_tip);
        TextView drawerColorTextView = findViewById(R.id.drawer_bg_color_txt);
        mLabelSizeSeekBar = findViewById(R.id.label_size_seek_bar);
        mLabelSingleContainer = findViewById(R.id.label_single_line_container);
        mLabelShadowContainer = findViewById(R.id.label_shadow_container);
        mLabelShadowCheckBox = findViewById(R.id.label_shadow_checkbox);
        mLabelDoubleLineCheckBox = findViewById(R.id.label_double_line_checkbox);
        mLabelColorSwatch = findViewById(R.id.label_color_swatch);

        // When the launcher flag in Utilities is set, seek bars, the switch, tip texts and
        // checkboxes take the theme colour. The seek bar thumbs use a faded variant of the theme
        // colour, made by setting its alpha to 125.
        if (Utilities.IS_ARIES_LAUNCHER) {
            mIconSizeSeekBar.setProgressDrawable(ThemeColors.getSeekBarDrawable(this));
            mIconSizeSeekBar.setThumbTintList(ThemeColors.getEnableColor(ThemeColors.getThemeColor(), ColorUtils.setAlphaComponent(ThemeColors.getThemeColor(), 125)));
            mLabelSizeSeekBar.setProgressDrawable(ThemeColors.getSeekBarDrawable(this));
            mLabelSizeSeekBar.setThumbTintList(ThemeColors.getEnableColor(ThemeColors.getThemeColor(), ColorUtils.setAlphaComponent(ThemeColors.getThemeColor(), 125)));
            mLabelVisibleSwitch.mThumbColor = ThemeColors.getSwitchThumbColor();
            mLabelVisibleSwitch.invalidate();
            mLabelVisibleSwitch.mTrackColor = ThemeColors.getSwitchTrackColor();
            mLabelVisibleSwitch.invalidate();
            drawerColorTextView.setTextColor(ThemeColors.getThemeColor());
            labelTipView.setTextColor(ThemeColors.getThemeColor());
            mLabelShadowCheckBox.setCheckMarkTintList(ThemeColors.getTitleEnableColor());
            mLabelDoubleLineCheckBox.setCheckMarkTintList(ThemeColors.getTitleEnableColor());
        }

        mToolbar.setTitle("");
        TextView titleView = mToolbar.findViewById(R.id.toolbar_title);
        // The toolbar's own title is cleared and the custom title view, if the toolbar layout has
        // one, shows the desktop or drawer heading instead.
        if (titleView != null) {
            titleView.setText(mLayoutType == 1 ? getResources().getString(R.string.layout_title_desktop_icons) : getResources().getString(R.string.layout_title_drawer_icons));
        }
        setSupportActionBar(mToolbar);
        // The navigation button simply closes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The preview shows real apps from the model's full app list. A copy is shuffled so the
        // model's own list keeps its order. If there are fewer apps than preview icons, the extra
        // icons keep what the layout gave them. An empty list binds none.
        mAppsList = appState.getModel().mBgAllAppsList;
        if (mAppsList.data.size() > 0) {
            List<AppInfo> data = new ArrayList<>(mAppsList.data);
            Collections.shuffle(data);
            for (int i = 0; i < data.size() && i < mIcons.size(); i++) {
                mIcons.get(i).applyFromApplicationInfo(data.get(i));
            }
        }

        // icon
        String iconScaleKey = mLayoutType == 1 ? "ui_desktop_icon_scale" : "ui_drawer_icon_scale";
        // The same scale goes to every preview icon before the seek bar is set up, so the preview
        // matches the saved value from the start.
        float iconScale = AppUtils.getFloatCustomDefault(mContext, iconScaleKey);
        for (BubbleTextView icon : mIcons) {
            icon.updateIconScale(iconScale);
        }
        // Seek bar progress 0 stands for a scale of 80 %.
        int scale = (int) (iconScale * 100 - 80);
        // For example a saved scale of 1.0 gives progress 20 and the text "100 %". The listener is
        // attached after setProgress, so this first setProgress writes nothing back.
        mIconSizeSeekBar.setProgress(scale);
        mIconSizeTextView.setText(scale + 80 + " %");
        mIconSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = progress + 80;
                mIconSizeTextView.setText(value + " %");
                // Progress 0 gives 0.80 and progress 20 gives 1.00. The scale is saved in the
                // default preferences, where it is read.
                float iconScale = (float) (0.01 * value);
                // The value is written under the name of the default icon shape entry returned by
                // IconShapePrefs.getDefaultName.
                IconShapePrefs iconShapePrefs = IconShapePrefs.getInstance(mContext);
                String theme = IconShapePrefs.getDefaultName(mContext);
                iconShapePrefs.putFloat(theme, iconScaleKey, iconScale);
                for (BubbleTextView icon : mIcons) {
                    icon.updateIconScale(iconScale);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // label
        // 1 - color
        String labelColorKey = null;
        // Desktop labels fall back to the day desktop label colour and drawer labels to the day
        // drawer label colour when nothing is stored.
        int labelColor;
        if (mLayoutType == 1) {
            labelColorKey = "ui_desktop_text_color_dark";
            labelColor = AppUtils.getIntCustomDefault(mContext, labelColorKey, ContextCompat.getColor(mContext, R.color.theme_desktop_label_color_day));
        } else {
            labelColorKey = "ui_drawer_color";
            labelColor = AppUtils.getIntCustomDefault(mContext, labelColorKey, ContextCompat.getColor(mContext, R.color.theme_drawer_label_color_day));
        }
        for (BubbleTextView icon : mIcons) {
            icon.setTextColor(labelColor);
        }
        mLabelColorSwatch.setColor(labelColor);
        // The key is copied into a final local so the anonymous listener can capture it.
        final String finalLabelColorKey = labelColorKey;
        mLabelColorSwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickLabelColor(finalLabelColorKey);
            }
        });

        // 2 - size
        String labelTextSizeKey = null;
        float labelTextSize;
        if (mLayoutType == 1) {
            labelTextSizeKey = "ui_desktop_text_size";
            labelTextSize = AppUtils.getFloatCustomDefault(this.mContext, labelTextSizeKey);
        } else {
            labelTextSizeKey = "ui_drawer_text_size";
            labelTextSize = AppUtils.getFloatCustomDefault(this.mContext, labelTextSizeKey);
        }
        // The stored size is a multiplier on the device profile's label size. For example a base
        // of 36 px and a multiplier of 1.2 give 43.2 px. The desktop and the drawer each have
        // their own base size.
        float textSizePx = (mLayoutType == 1 ? mDeviceProfile.iconTextSizePx : mDeviceProfile.allAppsIconTextSizePx) * labelTextSize;
        for (BubbleTextView icon : mIcons) {
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
        // Progress is the multiplier times ten minus eight, so 1.0 maps to progress 2 and 0.8 to
        // progress 0. The listener is attached afterwards, so setting the initial progress stores
        // nothing.
        mLabelSizeSeekBar.setProgress((int) (labelTextSize * 10 - 8));
        final String finalLabelTextSizeKey = labelTextSizeKey;
        mLabelSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This is the inverse of the mapping above. Progress 4 gives (4 + 8) × 0.1 = 1.2,
                // which is stored and then multiplied by the base pixel size again.
                float labelTextSize = (progress + 8) * 0.1f;
                IconShapePrefs iconShapePrefs = IconShapePrefs.getInstance(mContext);
                String theme = IconShapePrefs.getDefaultName(mContext);
                iconShapePrefs.putFloat(theme, finalLabelTextSizeKey, labelTextSize);
                float textSizePx = (mLayoutType == 1 ? mDeviceProfile.iconTextSizePx : mDeviceProfile.allAppsIconTextSizePx) * labelTextSize;
                for (BubbleTextView icon : mIcons) {
                    icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // text shadow
        boolean textShadow;
        String textShadowKey = null;
        // The desktop shadow defaults to on and the drawer shadow to off when nothing is stored.
        if (mLayoutType == 1) {
            textShadowKey = "ui_desktop_text_shadow";
            textShadow = AppUtils.getBooleanCustomDefault(mContext, "ui_desktop_text_shadow", true);
        } else {
            textShadowKey = "ui_drawer_text_shadow";
            textShadow = AppUtils.getBooleanCustomDefault(mContext, "ui_drawer_text_shadow",  false);
        }
        mLabelShadowCheckBox.setChecked(textShadow);
        for (BubbleTextView icon : mIcons) {
            icon.setShadow(textShadow);
        }
        final String finalTextShadowKey = textShadowKey;
        mLabelShadowCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckedTextView does not toggle itself on click, so the handler flips the
                // state first. It then stores and applies the new state.
                mLabelShadowCheckBox.setChecked(!mLabelShadowCheckBox.isChecked());
                AppUtils.putBoolean(mContext, finalTextShadowKey, mLabelShadowCheckBox.isChecked());
                boolean isShow = mLabelShadowCheckBox.isChecked();
                for (BubbleTextView icon : mIcons) {
                    icon.setShadow(isShow);
                }
            }
        });

        // double line
        boolean doubleLine;
        String textLineKey = null;
        if (mLayoutType == 1) {
            textLineKey = "ui_desktop_text_double_lines";
            // true allows up to two lines with an end ellipsis, false forces one line.
            doubleLine = AppUtils.getBooleanCustomDefault(mContext, "ui_desktop_text_double_lines", false);
        } else {
            textLineKey = "ui_drawer_text_double_lines";
            doubleLine = AppUtils.getBooleanCustomDefault(mContext, "ui_drawer_text_double_lines", false);
        }
        // Two lines means setSingleLine(false), then a maximum of two lines with an end ellipsis.
        // One line means setSingleLine(), as in the click handler below.
        mLabelDoubleLineCheckBox.setChecked(doubleLine);
        for (BubbleTextView icon : mIcons) {
            if (doubleLine) {
                icon.setSingleLine(false);
                icon.setMaxLines(2);
                icon.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                icon.setSingleLine();
            }
        }

        final String finalTextLineKey = textLineKey;
        mLabelDoubleLineCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the shadow option, the checked state is flipped by hand before it is
                // stored and applied.
                mLabelDoubleLineCheckBox.setChecked(!mLabelDoubleLineCheckBox.isChecked());
                AppUtils.putBoolean(mContext, finalTextLineKey, mLabelDoubleLineCheckBox.isChecked());

                boolean isShow = mLabelDoubleLineCheckBox.isChecked();
                for (BubbleTextView icon : mIcons) {
                    if (isShow) {
                        icon.setSingleLine(false);
                        icon.setMaxLines(2);
                        icon.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        icon.setSingleLine();
                    }
                }
            }
        });

        // label visible
        boolean textVisible = false;
        String textVisibleKey = null;
        // Labels are visible by default in both modes.
        if (mLayoutType == 1) {
            textVisibleKey = "ui_desktop_text_visible";
            textVisible = AppUtils.getBooleanCustomDefault(mContext, "ui_desktop_text_visible", true);
        } else {
            textVisibleKey = "ui_drawer_text_visible";
            textVisible = AppUtils.getBooleanCustomDefault(mContext, "ui_drawer_text_visible", true);
        }
        mLabelVisibleSwitch.setChecked(textVisible);
        for (BubbleTextView icon : mIcons) {
            icon.setTextVisibility(textVisible);
        }
        final String finalTextVisibleKey = textVisibleKey;
        // The listener field is assigned after setChecked above. Setting the initial state
        // therefore neither stores a value nor triggers this callback.
        mLabelVisibleSwitch.mOnCheckedChangeListener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch sw, boolean isChecked) {
                AppUtils.putBoolean(mContext, finalTextVisibleKey, isChecked);
                for (BubbleTextView icon : mIcons) {
                    icon.setTextVisibility(isChecked);
                }
            }
        };

    }

    /**
     * Opens a colour picker dialog seeded with the value stored under itemKey. It falls back to
     * the hotseat background default resource when nothing is stored. The chosen colour is saved
     * under itemKey and shown in the swatch and on every preview label.
     */
    private void pickLabelColor(String itemKey) {

        int initialColor;
        ColorPickerPreference colorPickerPreference;
        initialColor = AppUtils.getIntCustomDefault(this, itemKey,
                getResources().getInteger(R.color.hotseat_bar_background_default));
        colorPickerPreference = new ColorPickerPreference(this);
        colorPickerPreference.setKey("ui_dock_background_color");
        // The alpha slider lets labels take a translucent colour, and the hex value entry is
        // turned off.
        colorPickerPreference.alphaSliderEnabled = true;
        colorPickerPreference.hexValueEnabled = false;
        colorPickerPreference.setInitialColor(initialColor);
        colorPickerPreference.showDialog();
        // The change listener is attached after showDialog. The stored value and the preview only
        // change once the picker reports a new value.
        colorPickerPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The picker's new value arrives as an Object and is unboxed to an int colour.
                // Returning true accepts the change.
                int labelColor = (int) newValue;
                AppUtils.putInt(IconLayoutActivity.this, itemKey, labelColor);
                mLabelColorSwatch.setColor(labelColor);
                for (BubbleTextView icon : mIcons) {
                    icon.setTextColor(labelColor);
                }
                return true;
            }
        });
    }

    /**
     * Returns a fixed 0 to the base activity rather than a theme colour.
     */
    @Override
    public final int updateThemeColor() {
        return 0;
    }

    /**
     * Whatever theme colour is passed in, the toolbar icons are always drawn white.
     */
    @Override
    public final void setTitleIconColor(int themeColor) {
        super.setTitleIconColor(Color.WHITE);
    }

    /**
     * The transition is overridden again on pause, so leaving this screen is not animated either.
     */
    @Override
    public final void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
