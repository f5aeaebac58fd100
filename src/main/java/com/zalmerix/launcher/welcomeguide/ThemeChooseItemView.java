/*
 * A welcome-guide theme card that turns its selected state into a checked drawable state, so
 * selectors in its layout show the check mark. Its nested adapter turns the card's shortcutInfos
 * into a row of dock-icon images. The list is read on every bind, so it must be filled before the
 * adapter is notified.
 */
package com.zalmerix.launcher.welcomeguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmerix.launcher.ShortcutInfo;
import com.zalmerix.launcher.databinding.ThemeChooseItemLayoutBinding;

import java.util.ArrayList;

/**
 * One theme of the welcome guide: its preview, name and check mark. A selected item shows as
 * checked (its check mark duplicates this view's state).
 */
public class ThemeChooseItemView extends LinearLayout {
    /**
     * The extra drawable state added while the card is selected.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    ThemeChooseView.ThemeChooseBean mThemeChooseBean;
    ThemeChooseItemLayoutBinding mItemLayoutBinding;
    /** The preview shows the system wallpaper with the default icons. */
    boolean showSysWallpaper;
    /**
     * Final, so the adapter's view of it stays valid; change it in place.
     */
    final ArrayList<ShortcutInfo> shortcutInfos = new ArrayList<>();

    public ThemeChooseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates needs room for the added state.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        // View.setSelected refreshes the drawable state itself, so this is re-read on every
        // selection change.
        if (isSelected()) mergeDrawableStates(state, CHECKED_STATE_SET);
        return state;
    }

    /** The preview's dock icons, one image each. */
    static final class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Reads the card's list live rather than keeping a copy.
         */
        private final ThemeChooseItemView mItemView;

        PreviewAdapter(ThemeChooseItemView itemView) {
            mItemView = itemView;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView icon = new ImageView(parent.getContext());
            // 28dp in pixels; for example, density 3 gives 84 px square.
            int size = (int) (28 * parent.getResources().getDisplayMetrics().density);
            icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // An empty anonymous subclass, because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(icon) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(mItemView.shortcutInfos.get(position).iconBitmap);
        }

        @Override
        public int getItemCount() {
            // Follows the list; an empty list shows no icons.
            return mItemView.shortcutInfos.size();
        }
    }
}
