/*
 * Creates its CornerController in a field initializer, passing the activity itself as context, so
 * the controller exists before onCreate runs.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.widget.CompoundButton;

/**
 * The screen of the rounded screen corners settings: a part of the larger app that this tree does not hold. The tool box
 * starts it by this class.
 */
public class MainActivity extends Activity {
    /** The corners' on/off switch, kept in step with pref_enable_corner. */
    public CompoundButton enableSwitch;
    public final CornerController cornerController = new CornerController(this);
}
