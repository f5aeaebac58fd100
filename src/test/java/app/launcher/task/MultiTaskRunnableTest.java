/*
 * Tests that MultiTaskRunnable hands a loaded drawable to its target view when run: an ImageView
 * gets it as its image and keeps no background, while any other View gets it as its background.
 */
package app.launcher.task;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRunnableTest {
    @Test
    public void loadedPreviewBecomesTheImageOrTheBackground() {
        ColorDrawable drawable = new ColorDrawable(0xFF00FF00);
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        new MultiTaskRunnable(0, image, drawable).run();
        assertSame(drawable, image.getDrawable());
        assertNull(image.getBackground());

        View plain = new View(RuntimeEnvironment.getApplication());
        // A plain View has no image slot, so the same drawable becomes its background instead.
        new MultiTaskRunnable(0, plain, drawable).run();
        assertSame(drawable, plain.getBackground());
    }
}
