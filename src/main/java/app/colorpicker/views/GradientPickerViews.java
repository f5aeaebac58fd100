/*
 * Plain holder of public fields with no logic; each field is null until the layout assigns it. The
 * six SeekBars and six TextViews are declared in matching order, angleBar and angleText first,
 * secondFractionBar and secondFractionText last.
 */
package app.colorpicker.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/** The views of the gradient picker, made by ColorGradientPickerLayout. */
public final class GradientPickerViews {
    public View solidPanel;
    public View gradientPanel;
    public View linearOptions;
    public View sweepOptions;
    public ImageView colorPreview;
    public View preview;
    public SeekBar angleBar, thirdFractionBar, firstOffsetBar, firstFractionBar, secondOffsetBar, secondFractionBar;
    public TextView angleText, thirdFractionText, firstOffsetText, firstFractionText, secondOffsetText, secondFractionText;
    public View sweepButton, thirdColorButton;
}
