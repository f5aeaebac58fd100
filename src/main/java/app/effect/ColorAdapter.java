/*
 * Binds one ColorView per entry of activity.gradients, checking the entry that is the very object
 * held in activity.gradient. Each view keeps its position as its tag, which onClick reads back to
 * find the entry. Choosing a type 0 or 1 entry, or confirming the gradient dialog, sets
 * activity.gradient, rebinds every cell so the check mark moves, and calls runLoadingTask. A type
 * 3 tap goes to ActionClickListener with kind 5, and any other type does nothing.
 */
package app.effect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.click.ActionClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lib.liveeffect.PictureEffectSettingActivity;
import com.lib.liveeffect.views.ColorGradientPickerLayout;
import com.lib.liveeffect.views.ColorView;

/**
 * The photo cube's frame colours (the activity's gradients). A tap on a colour or gradient makes
 * it the frame and rebuilds the previews; the "+" entries open the colour picker (type 3) and the
 * gradient picker (type 4).
 */
public final class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder> implements View.OnClickListener {
    public final PictureEffectSettingActivity activity;
    public final Context context;

    public ColorAdapter(PictureEffectSettingActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ColorView view = new ColorView(context);
        // 36 dp square: density 3.0 gives 108 px; this adapter is the one click listener for every
        // cell.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setOnClickListener(this);
        ColorViewHolder holder = new ColorViewHolder(view);
        holder.colorView = view;
        return holder;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        GradientItem item = activity.gradients.get(position);
        holder.colorView.gradient = item;
        // An identity test, so an equal copy with the same colours is not marked.
        holder.colorView.checked = item == activity.gradient;
        holder.colorView.setTag(position);
        holder.colorView.invalidate();
    }

    @Override
    public int getItemCount() {
        return activity.gradients.size();
    }

    @Override
    public void onClick(View v) {
        GradientItem item = activity.gradients.get((Integer) v.getTag());
        if (item.type == 0 || item.type == 1) {
            activity.gradient = item;
            notifyDataSetChanged();
            activity.runLoadingTask();
        } else if (item.type == 3) {
            new ActionClickListener(this, 5).onClick(v);
        } else if (item.type == 4) {
            ColorGradientPickerLayout picker = new ColorGradientPickerLayout(context);
            new MaterialAlertDialogBuilder(context).setView(picker).setPositiveButton(android.R.string.ok, (dialog, which) -> {
                // The picker's gradient is read when OK is pressed; closing the dialog any other
                // way leaves activity.gradient as it was.
                activity.gradient = picker.gradient;
                notifyDataSetChanged();
                activity.runLoadingTask();
            }).show();
        }
    }
}
