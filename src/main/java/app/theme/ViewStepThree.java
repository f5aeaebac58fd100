/*
 * A frame that shows one child at a time. selectPage records the step and leaves only that child
 * visible; the others go GONE and take no space. An index outside the children hides them all.
 */
package app.theme;

import android.content.Context;
import android.widget.FrameLayout;

/** Steps shown one at a time: the child of the selected step is the visible one. */
public class ViewStepThree extends FrameLayout {
    public int currentStep;

    public ViewStepThree(Context context) {
        super(context);
    }

    public void selectPage(int step) {
        currentStep = step;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(i == step ? VISIBLE : GONE);
    }
}
