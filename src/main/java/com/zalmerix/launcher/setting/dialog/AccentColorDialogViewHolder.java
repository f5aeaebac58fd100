/*
 * Holds the three views of one grid cell; the adapter fills these fields right after constructing
 * it.
 */
package com.zalmerix.launcher.setting.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

final class AccentColorDialogViewHolder extends RecyclerView.ViewHolder {
    View colorView;

    TextView tv;

    View mask;

    public AccentColorDialogViewHolder(View itemView) {
        super(itemView);
    }
}
