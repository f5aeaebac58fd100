/*
 * An ImageView that remembers its widget id and shows a frame's picture, preferring the stored URI
 * over the file path.
 */
package rahmen;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.weather.widget.PhotoFrameState;

/** The photo-frame widget's picture view; applyFrame shows a stored picture. */
public class RahmenView extends ImageView {
    public int widgetId;
    public SizeChangeListener sizeChangeListener;
    public FrameStore frameStore = new FrameStore();

    public RahmenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFrame(PhotoFrameState frame) {
        if (frame.imageUri != null) setImageURI((Uri) frame.imageUri);
        else if (frame.imagePath != null) setImageURI(Uri.parse("file://" + frame.imagePath));
    }
}
