package com.zalmerix.launcher;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds mToolboxList entries to BubbleTextView tiles. The count and the binding both read that
 * list, so it may only change on the UI thread.
 */
final class ToolboxAdapter extends RecyclerView.Adapter<ToolboxHolder> {
	final ToolboxActivity toolboxActivity;

	@Override
	public final void onBindViewHolder(ToolboxHolder holder, int position) {
		BubbleTextView bubbleTextView = (BubbleTextView) holder.itemView;
		bubbleTextView.applyFromShortcutInfo(toolboxActivity.mToolboxList.get(position), false);
		Resources r;
		int color;
		// The label color depends on whether a desktop background bitmap is shown.
		if (toolboxActivity.mBackgroundBitmap == null) {
			r = toolboxActivity.getResources();
			color = R.color.bubble_dark_background;
		} else {
			r = toolboxActivity.getResources();
			color = R.color.all_apps_label_text_dark;
		}
		bubbleTextView.setTextColor(r.getColor(color));
	}

	@Override
	public final ToolboxHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		BubbleTextView view = (BubbleTextView) toolboxActivity.mLayoutInflater.inflate(
				R.layout.application, viewGroup, false);
		// onClick reads the ShortcutInfo back from this view's tag.
		view.setOnClickListener(toolboxActivity);
		// The tile gets the larger of its layout height and screenHeight * scale. On a 1920 px
		// screen, a 250 px layout height becomes 297, and a 320 px one is kept. Wrap and
		// match-parent heights are negative, so the computed value wins.
		int heightLimit = (int) (toolboxActivity.screenHeight * toolboxActivity.scale);
		if (heightLimit <= view.getLayoutParams().height) {
			heightLimit = view.getLayoutParams().height;
		}
		view.getLayoutParams().height = heightLimit;
		return new ToolboxHolder(view);
	}

	public ToolboxAdapter(ToolboxActivity activity) {
		toolboxActivity = activity;
	}

	@Override
	public final int getItemCount() {
		return this.toolboxActivity.mToolboxList.size();
	}
}
