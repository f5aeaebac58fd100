/*
 * Hands each selected color to the wrapped dialog's onColorSelected.
 */
package app.colorpicker;

public final class ColorSelectionForwarder implements ColorSelectionListener
{
	public final ColorPickerDialog dialog;

	public ColorSelectionForwarder(ColorPickerDialog dialog)
	{ this.dialog = dialog; }

	@Override public final void onColorSelected(int color)
	{ dialog.onColorSelected(color); }
}
