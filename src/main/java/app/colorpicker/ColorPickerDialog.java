/*
 * Shows a dialog of round color swatches: a standard palette drawn from colors and a palette of
 * recently used colors kept in default shared preferences. onCreate reads the title, column count
 * and swatch size from the arguments, restores colors and selectedColor after recreation, and
 * parses the stored recent list. onCreateDialog inflates the layout, hands this dialog to both
 * palettes and draws them when colors is already set. A pick arrives at onColorSelected, which
 * notifies listener and the target fragment, redraws the selection, puts the color at the front of
 * the recent list and dismisses.
 */
package app.colorpicker;

import com.zalmerix.launcher.R;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.common.AppUtils;
import app.effect.SeekBarListener;

/**
 * A color picker dialog
 * 
 */
public final class ColorPickerDialog extends DialogFragment implements ColorSelectionListener
{
	/** Color selection listener */
	public ColorSelectionListener listener;

	/** Selected color */
	public int selectedColor;
	
	/** Default palette colors */
	public static final int[] DEFAULT_COLORS = new int[]{
		Color.WHITE, -10453621, -4144960, -14273992, -16119286, -769226, -1499549, -6543440, -5236961,
		-10011977, -15132304, -12627531, -14575885, -16537100, -16728876, -16738680, -11751600,
		-7617718, -5317, -9728477, -16121, -26624, -43230
	};

	/** Colors of the standard palette */
	public int[] colors = null;
	
	/** Recent used colors */
	private static final int MAX_RECENT = 4;
	/**
	 * Assigned in every onCreate, to an empty array when nothing is stored, and never longer than
	 * MAX_RECENT entries.
	 */
	public int[] recentColors = null;

	public ColorPickerPalette standardPalette;

	/** For displaying the recently used colors **/
	public ColorPickerPalette recentPalette;

	/** For displaying the recently used label **/
	public TextView recentLabel;

	/** For displaying spinning progress bar **/
	public ProgressBar loadingBar;
	
	/** The alphas seekbar **/
	public SeekBar alphaSeekBar;
	public TextView alphaText;
	public View alphaContainer;
	/**
	 * Read only in onCreateDialog, so it must be set before the dialog is built; false hides the
	 * whole alpha row.
	 */
	public boolean showAlpha;
	
	/** Number of columns to show in the palette */
	public int columns;
	
	/** Swatch  size of each color*/
	public int swatchSize;
	
	/** The title id for putting in fragment arguments. */
	public int titleId = R.string.color_picker_default_title;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Load arguments if available
		if (getArguments() != null){
			// Keys missing from the arguments Bundle read as 0, so arguments without "title_id"
			// replace the default title id with 0.
			titleId = getArguments().getInt("title_id");
			columns = getArguments().getInt("columns");
			swatchSize = getArguments().getInt("size");
		}

		// Initialize state if available
		if (savedInstanceState != null){
			colors = savedInstanceState.getIntArray("colors");
			selectedColor = (Integer) savedInstanceState.getSerializable("selected_color");
		}

		// Initialize recent colors values
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Decimal color ints joined by commas, newest first, in the form onColorSelected writes.
		String recentSelected = prefs.getString("colorpicker.selected.recent_colors", null);
		if (TextUtils.isEmpty(recentSelected)) {
			recentColors = new int[0];
		} else {
			String[] colors = recentSelected.split(",");
			List<String> colorList = Arrays.asList(colors);
			Set<String> colorHash = new HashSet<String>(colorList);
			// The count is the number of distinct entries, capped at four, but the entries
			// themselves are read in stored order: "5,7,5,9" has three distinct values, so the
			// first three, 5, 7 and 5, are parsed.
			int count = Math.min(MAX_RECENT, new ArrayList<String>(colorHash).size());
			recentColors = new int[count];
			for (int i = 0; i < count; i++) {
				try {
					String color = colors[i];
					recentColors[i] = Integer.parseInt(color);
				} catch(Exception ex) {
					// If there is an error use red as color
					recentColors[i] = Color.RED;
				}
			}
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Activity activity = getActivity();

		// Create the dialog
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.color_picker_dialog, null);
		loadingBar = view.findViewById(R.id.color_picker_progress);
		standardPalette = view.findViewById(R.id.color_picker_palette);
		recentPalette = view.findViewById(R.id.color_picker_recent_palette);
		recentLabel = view.findViewById(R.id.color_picker_recent_label);
		standardPalette.init(swatchSize, columns, this);
		recentPalette.init(swatchSize, columns, this);
		standardPalette.isMainPalette = true;
		recentPalette.isMainPalette = false;

		//listener
		standardPalette.colorPickerDialog = this;

		//alpha seekbar
		alphaContainer = view.findViewById(R.id.color_picker_alpha_container);
		alphaSeekBar = view.findViewById(R.id.color_picker_alpha_seekbar);
		alphaText = view.findViewById(R.id.color_picker_alpha_text);

		alphaContainer.setVisibility(showAlpha?View.VISIBLE:View.GONE);

		if(showAlpha) {
			alphaText.setText("0%");
			// 255 is the top of the alpha channel, so each progress step is one alpha unit; the
			// label starts at "0%" to match progress 0.
			alphaSeekBar.setMax(255);
			alphaSeekBar.setProgress(0);
			alphaSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
		}

		// If the colors are already known (ex. on rotation) show the palettes
		if (colors != null) {
			if (loadingBar != null && standardPalette != null){
				loadingBar.setVisibility(View.GONE);
				if (standardPalette != null && colors != null) {
					standardPalette.drawPalette(selectedColor, colors);
				}
				standardPalette.setVisibility(View.VISIBLE);
			} 
			
			if(recentPalette!=null) {
				recentPalette.setVisibility(View.VISIBLE);
				recentLabel.setVisibility(View.VISIBLE);
				recentPalette.drawPalette(selectedColor, recentColors);
			}
		}

		AlertDialog.Builder builder = new MaterialAlertDialogBuilder(activity, AppUtils.getDialogTheme(activity));
		builder.setTitle(titleId)
				.setView(view);

		return builder.create();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Only colors and selectedColor are saved; title, columns and swatch size come back from
		// the arguments in onCreate.
		outState.putIntArray("colors", this.colors);
		outState.putSerializable("selected_color", selectedColor);
	}

	/**
	 * Called when the user selects a color.
	 */
	@Override
	public void onColorSelected(int color)
	{
		// Notify listener
		if (listener != null){
			listener.onColorSelected(color);
		}

		// Notify target listeners
		Fragment targetFragment = getTargetFragment();
		if (targetFragment instanceof ColorSelectionListener) {
			ColorSelectionListener targetListener = (ColorSelectionListener) targetFragment;
			targetListener.onColorSelected(color);
		}

		// Picking the color already selected skips the redraw, though the listeners above are
		// still notified.
		if (color != selectedColor) {
			// Track selected color
			selectedColor = color;
			standardPalette.drawPalette(color, colors);
		}

		// Add to the recent colors
		color = Color.argb(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
		StringBuilder builder = new StringBuilder();
		builder.append(color);
		// A color already in the recent list leaves the stored preference untouched, so its
		// position in the list does not change.
		boolean alreadyRecent = false;
		for (int i = 0; i < recentColors.length; i++) {
			if (recentColors[i] == color) {
				alreadyRecent = true;
				break;
			}
		}
		if (!alreadyRecent) {
			for (int i = 0; i < recentColors.length; i++) {
				int recent = recentColors[i];
				builder.append(",").append(recent);
				// The check follows the append, so at most five earlier entries are written after
				// the new one; onCreate later reads no more than four.
				if (i > 3) break;
			}
			Activity activity = getActivity();
			// Without an attached activity there are no preferences to write, so the pick is not
			// recorded.
			if (activity != null) {
				PreferenceManager.getDefaultSharedPreferences(activity).edit()
						.putString("colorpicker.selected.recent_colors", builder.toString()).commit();
			}
		}

		dismiss();
	}
}
