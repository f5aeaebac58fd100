/*
 * Wraps one toolbox tile view for RecyclerView and adds no state.
 */
package com.zalmerix.launcher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class ToolboxHolder extends RecyclerView.ViewHolder {
	public ToolboxHolder(View view) {
		super(view);
	}
}
