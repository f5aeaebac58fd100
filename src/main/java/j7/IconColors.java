/*
 * Generates a Palette from the icon on every call, sorts its swatches by pixel count and picks
 * from the top; getSecondaryColor generates it a second time when fewer than two swatches exist.
 */
package j7;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

/** An icon's colours, by Palette: the most and the second most common swatch. */
public final class IconColors {
    private IconColors() {
    }

    private static java.util.List<Palette.Swatch> swatches(Bitmap icon) {
        java.util.ArrayList<Palette.Swatch> list = new java.util.ArrayList<>(Palette.from(icon).generate().getSwatches());
        list.sort((a, b) -> b.getPopulation() - a.getPopulation());
        return list;
    }

    public static int getPrimaryColor(Bitmap icon) {
        java.util.List<Palette.Swatch> list = swatches(icon);
        // 0 when the palette holds no swatch.
        return list.isEmpty() ? 0 : list.get(0).getRgb();
    }

    public static int getSecondaryColor(Bitmap icon) {
        java.util.List<Palette.Swatch> list = swatches(icon);
        return list.size() < 2 ? getPrimaryColor(icon) : list.get(1).getRgb();
    }
}
