/*
 * Builds its whole view tree in code: a preview strip, a zero-height solid panel, and a gradient
 * panel. The gradient panel holds the colour swatch, the linear options (an angle bar and four
 * stop bars, each followed by its text) and the hidden sweep options. The binding holding these
 * views goes to each seek listener together with this layout. updateGradient turns the item's
 * fractions, offsets, type and angle into stop positions and a GradientDrawable on the preview.
 * updateViews shows the panel for pickerState.mode and refreshes the swatch and preview.
 */
package com.lib.liveeffect.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ironsource.sdk.controller.GradientStopColorCallback;
import com.liblauncher.colorpicker.ColorPickerLayout;

import app.colorpicker.ColorSwatchDrawable;
import app.colorpicker.callbacks.ValueCallback;
import app.colorpicker.listeners.GradientBarListener;
import app.colorpicker.listeners.GradientClickListener;
import app.colorpicker.listeners.GradientColorCallback;
import app.colorpicker.listeners.GradientFirstStopSeekListener;
import app.colorpicker.listeners.GradientSecondStopSeekListener;
import app.colorpicker.views.GradientPickerViews;
import app.effect.GradientItem;
import app.launcher.ui.TaggedClickListener;

/**
 * Edits a gradient: a preview, the second colour (tap: colour picker), the angle and the two
 * stops (offset and fraction each) of a linear gradient, or a sweep with a third colour at a
 * third fraction. gradient holds the result.
 */
public class ColorGradientPickerLayout extends LinearLayout {
    /** The picker mode last shown: 0 solid, 1 gradient. */
    public static int sMode;

    /**
     * Holds the mode that updateViews reads: 1 shows the gradient panel, anything else the solid
     * panel.
     */
    public static final class PickerState {
        public int mode;
    }

    public final PickerState pickerState = new PickerState();
    /**
     * Three starting colours at 0, 0.5 and 1. Linear previews use colours 0 and 1; a sweep (type
     * 2) uses all three.
     */
    public final GradientItem gradient = new GradientItem(new int[]{0xFFFF8A65, 0xFF7E57C2, 0xFF26A69A}, new float[]{0f, 0.5f, 1f});
    public GradientPickerViews binding;

    public ColorGradientPickerLayout(Context context) {
        this(context, null);
    }

    public ColorGradientPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Every binding field is assigned before updateViews runs at the end, because updateViews
        // and updateGradient dereference them.
        GradientPickerViews v = new GradientPickerViews();
        binding = v;
        // The preview is 48 dp tall; add converts dp to pixels.
        v.preview = add(this, new View(context), 48);
        // Zero height, so even when updateViews shows it in a non-1 mode it takes no space.
        v.solidPanel = add(this, new View(context), 0);
        v.solidPanel.setVisibility(GONE);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        v.gradientPanel = add(this, panel, -2);
        // Tapping the swatch goes to TaggedClickListener with this layout.
        v.colorPreview = (ImageView) add(panel, new ImageView(context), 40);
        v.colorPreview.setOnClickListener(new TaggedClickListener(this, 99));
        LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(VERTICAL);
        v.linearOptions = add(panel, linear, -2);
        // The angle bar runs 0 to 360; every fraction and offset bar below runs 0 to 100.
        v.angleBar = bar(linear, 360, new GradientBarListener(this, v, 0));
        v.angleText = (TextView) add(linear, new TextView(context), -2);
        v.firstOffsetBar = bar(linear, 100, new GradientFirstStopSeekListener(this, v, 0));
        v.firstOffsetText = (TextView) add(linear, new TextView(context), -2);
        v.firstFractionBar = bar(linear, 100, new GradientFirstStopSeekListener(this, v, 1));
        v.firstFractionText = (TextView) add(linear, new TextView(context), -2);
        v.secondOffsetBar = bar(linear, 100, new GradientSecondStopSeekListener(this, v, 0));
        v.secondOffsetText = (TextView) add(linear, new TextView(context), -2);
        v.secondFractionBar = bar(linear, 100, new GradientSecondStopSeekListener(this, v, 1));
        v.secondFractionText = (TextView) add(linear, new TextView(context), -2);
        v.sweepButton = add(linear, new TextView(context), -2);
        ((TextView) v.sweepButton).setText("Sweep");
        v.sweepButton.setOnClickListener(new GradientClickListener(this, 1));
        LinearLayout sweep = new LinearLayout(context);
        sweep.setOrientation(VERTICAL);
        v.sweepOptions = add(panel, sweep, -2);
        // Hidden at start; nothing in this layout shows it.
        v.sweepOptions.setVisibility(GONE);
        v.thirdColorButton = add(sweep, new TextView(context), -2);
        ((TextView) v.thirdColorButton).setText("+");
        v.thirdColorButton.setOnClickListener(new GradientClickListener(this, 0));
        v.thirdFractionBar = bar(sweep, 100, new GradientBarListener(this, v, 1));
        v.thirdFractionText = (TextView) add(sweep, new TextView(context), -2);
        // Set before updateViews, so the first pass shows the gradient panel and stores 1 in
        // sMode.
        pickerState.mode = 1;
        updateViews();
    }

    private View add(LinearLayout parent, View child, int heightDp) {
        // Positive values are dp converted by density (48 dp at density 2.75 is 132 px), 0 means
        // zero height, and negatives wrap content. Width always fills the parent.
        int h = heightDp > 0 ? (int) (heightDp * getResources().getDisplayMetrics().density) : heightDp == 0 ? 0 : LayoutParams.WRAP_CONTENT;
        parent.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, h));
        return child;
    }

    private SeekBar bar(LinearLayout parent, int max, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar bar = (SeekBar) add(parent, new SeekBar(getContext()), -2);
        bar.setMax(max);
        // The listener is attached after setMax, so any progress change from setting the maximum
        // is not reported to it.
        bar.setOnSeekBarChangeListener(listener);
        return bar;
    }

    /** Opens the colour picker for the second colour. */
    public void setCallback(GradientColorCallback callback) {
        // The callback is not stored: every call opens a new dialog.
        showColorPicker(callback);
    }

    public void showColorPicker(ValueCallback<Integer> callback) {
        // The dialog opens on the second colour with alpha off. The context must be an Activity,
        // since showDialog casts it to one.
        ColorPickerLayout.showDialog(getContext(), gradient.colors[1], false, callback::invoke);
    }

    /** Stop positions from the fractions and offsets, then the preview. */
    public void updateGradient() {
        // Each stop is fraction plus offset clamped to 0..1; fraction 0.8 with offset 0.3 gives
        // 1.0.
        float first = clamp(gradient.firstFraction + gradient.offsets[0]);
        float second = clamp(gradient.secondFraction + gradient.offsets[1]);
        // A sweep takes its middle from thirdFraction. A linear gradient uses the midpoint, so
        // stops 0.2 and 0.8 give 0.5.
        gradient.positions = gradient.type == 2 ? new float[]{first, clamp(gradient.thirdFraction), second}
                : new float[]{first, (first + second) / 2, second};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(gradient.type == 2 ? GradientDrawable.SWEEP_GRADIENT : GradientDrawable.LINEAR_GRADIENT);
        drawable.setColors(gradient.type == 2 ? gradient.colors : new int[]{gradient.colors[0], gradient.colors[1]});
        // The angle is brought into 0..359 and divided by 45 to pick one of eight orientations:
        // 100 gives index 2, −90 gives 270 and index 6. Angles below −360 would index out of
        // range.
        drawable.setOrientation(GradientDrawable.Orientation.values()[((gradient.angle + 360) % 360) / 45]);
        binding.preview.setBackground(drawable);
    }

    /** Shows the panel of the picker's mode. */
    public void updateViews() {
        // Static, so all instances share it, and the last updateViews call wins.
        sMode = pickerState.mode;
        binding.gradientPanel.setVisibility(pickerState.mode == 1 ? VISIBLE : GONE);
        binding.solidPanel.setVisibility(pickerState.mode == 1 ? GONE : VISIBLE);
        // A new swatch drawable of colours[1] is made on every call.
        binding.colorPreview.setImageDrawable(new ColorSwatchDrawable(getResources(), gradient.colors[1]));
        updateGradient();
    }

    private static float clamp(float f) {
        return Math.max(0f, Math.min(1f, f));
    }
}
