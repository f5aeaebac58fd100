/*
 * Shows each string in the platform's one-line list item layout. The list passed in becomes the
 * adapter's backing data.
 */
package themestore;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** A single-line list of choices. */
public class ChoiceAdapter extends ArrayAdapter<String> {
    public ChoiceAdapter(Context context, ArrayList<String> choices) {
        super(context, android.R.layout.simple_list_item_1, choices);
    }
}
