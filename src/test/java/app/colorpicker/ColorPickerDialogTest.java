/*
 * Robolectric tests that open the colour picker through ColorPickerLayout.showDialog on a themed
 * activity and drive it the way a user would, by clicking swatches and moving the alpha bar. Each
 * show and each click is followed by idling the main looper, so work the dialog posts there has
 * run before the assertions. The first test follows a pick into the callback and into default
 * shared preferences, then checks that a second dialog reads that saved recent colour back. The
 * second test checks how the alpha bar rewrites the palette colours.
 */
package app.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.liblauncher.colorpicker.ColorPickerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {
    /**
     * Palettes hold one row view per `columns` swatches, so index 6 with 5 columns is row 6 / 5 =
     * 1, column 6 % 5 = 1.
     */
    private static View swatch(ColorPickerPalette palette, int index, int columns) {
        return ((ViewGroup) palette.getChildAt(index / columns)).getChildAt(index % columns);
    }

    @Test
    public void pickedColourReachesListenerAndIsRemembered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.zalmerix.launcher.R.style.AppTheme);
        // A one-element array lets the lambda store the picked colour, since a captured local must
        // be effectively final.
        int[] picked = {0};
        ColorPickerDialog dialog = ColorPickerLayout.showDialog(activity, Color.WHITE, false, c -> picked[0] = c);
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        // Shown with Color.WHITE, the dialog starts with the first standard swatch selected.
        assertTrue(swatch(dialog.standardPalette, 0, 5).isSelected());
        swatch(dialog.standardPalette, 6, 5).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ColorPickerDialog.DEFAULT_COLORS[6], picked[0]);
        assertEquals("" + ColorPickerDialog.DEFAULT_COLORS[6], PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("colorpicker.selected.recent_colors", null));
        // A pick dismisses the dialog; depending on how far the removal has gone it is either
        // still being removed or already detached.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());

        ColorPickerDialog again = ColorPickerLayout.showDialog(activity, Color.WHITE, false, c -> picked[0] = c);
        ShadowLooper.idleMainLooper();
        // The new dialog reads the saved list, so it holds the one colour and shows the recent
        // palette.
        assertEquals(1, again.recentColors.length);
        assertEquals(View.VISIBLE, again.recentPalette.getVisibility());
        swatch(again.recentPalette, 0, 5).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ColorPickerDialog.DEFAULT_COLORS[6], picked[0]);
        // a colour already in the recent list is not stored twice
        assertEquals("" + ColorPickerDialog.DEFAULT_COLORS[6], PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("colorpicker.selected.recent_colors", null));
    }

    @Test
    public void alphaBarSetsThePaletteAlpha() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.zalmerix.launcher.R.style.AppTheme);
        ColorPickerDialog dialog = ColorPickerLayout.showDialog(activity, Color.WHITE, true, c -> { });
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dialog.alphaContainer.getVisibility());
        SeekBar bar = dialog.alphaSeekBar;
        // setProgress fires the bar's change listener directly, so the label and colours update
        // without a drag; 128 is expected to read as 50% and give alpha 127 while the red channel
        // stays unchanged.
        bar.setProgress(128);
        assertEquals("50%", dialog.alphaText.getText().toString());
        assertEquals(127, Color.alpha(dialog.colors[3]));
        assertEquals(Color.red(ColorPickerDialog.DEFAULT_COLORS[3]), Color.red(dialog.colors[3]));
        // Once the alpha changes, the white swatch is no longer marked selected.
        assertFalse(swatch(dialog.standardPalette, 0, 5).isSelected());
    }
}
