/*
 * Gives every item the same inset on all four sides, worked out once in the constructor.
 * Neighbours end up 8 dp apart with 4 dp at the outer edge, and density 2.0 gives 8 px a side.
 */
package app.effect;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** 4 dp around each item of a grid. */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpacingDecoration(Context context) {
        this.space = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
