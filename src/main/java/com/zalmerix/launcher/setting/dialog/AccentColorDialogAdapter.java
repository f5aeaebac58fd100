/*
 * Binds one grid cell per display name for the accent color dialog. Each cell is painted with the
 * color at the same position, shows the name, and shows its mask only when its value equals the
 * dialog's current value. The cell's position is stored as its view tag so the dialog's onClick
 * can map a tap back to an entry.
 */
package com.zalmerix.launcher.setting.dialog;

import app.launcher.ui.TaggedClickListener;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmerix.launcher.R;

final class AccentColorDialogAdapter extends RecyclerView.Adapter<AccentColorDialogViewHolder> {
    final AccentColorDialog dialog;

    public AccentColorDialogAdapter(AccentColorDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onBindViewHolder(@NonNull AccentColorDialogViewHolder holder, int position) {
        // Colors and values are indexed by the same position, so each must be at least as long as
        // the display names array, which sets the item count.
        holder.colorView.setBackgroundColor(AccentColorDialog.getColors(dialog)[position]);
        String displayName = AccentColorDialog.getDisplayNames(dialog)[position];
        holder.tv.setText(displayName);
        int masksVisibility = TextUtils.equals(AccentColorDialog.getValues(dialog)[position], AccentColorDialog.getValue(dialog)) ? View.VISIBLE : View.GONE;
        holder.mask.setVisibility(masksVisibility);
        // Set on every bind because a recycled view can be bound to a different position than
        // before.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new TaggedClickListener(dialog, 8));
    }

    @Override
    @NonNull
    public final AccentColorDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's root layout_ attributes are not
        // applied here; RecyclerView supplies default layout params when it adds the view.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item_accent_color, null, false);
        AccentColorDialogViewHolder viewHolder = new AccentColorDialogViewHolder(itemView);
        viewHolder.colorView = itemView.findViewById(R.id.color_view);
        viewHolder.tv = itemView.findViewById(R.id.tv);
        viewHolder.mask = itemView.findViewById(R.id.mask);
        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        return AccentColorDialog.getDisplayNames(dialog).length;
    }
}
