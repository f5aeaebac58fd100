/*
 * Shows the apps from the model's all-apps list in a four-column RecyclerView, one BubbleTextView
 * per app. resetAllApps copies the model's list into mApps on the UI thread and notifies the
 * adapter, whose bindings read mApps by position. Badge and install changes only redraw or re-lay
 * out the view.
 */
package com.zalmerix.launcher.allapps;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmerix.launcher.AppInfo;
import com.zalmerix.launcher.BubbleTextView;
import com.zalmerix.launcher.LauncherAppState;

import java.util.ArrayList;
import java.util.Set;

import app.favorite.AppChangeListener;

/** The all-apps drawer: every installed app in a grid; a tap starts it. */
public class AllAppsContainerView extends FrameLayout implements AppChangeListener {
    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    private final RecyclerView mList;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new RecyclerView(context);
        mList.setLayoutManager(new GridLayoutManager(context, 4));
        mList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BubbleTextView icon = new BubbleTextView(parent.getContext());
                // The click reads the AppInfo from the icon's tag and starts its intent, so the
                // tag must hold an AppInfo by the time the icon is tapped.
                icon.setOnClickListener(v -> v.getContext().startActivity(((AppInfo) v.getTag()).intent));
                return new RecyclerView.ViewHolder(icon) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((BubbleTextView) holder.itemView).applyFromApplicationInfo(mApps.get(position));
                ((BubbleTextView) holder.itemView).applyLayoutSettings(false);
            }

            @Override
            public int getItemCount() {
                return mApps.size();
            }
        });
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A tap on the drawer's empty area closes it. */
    public static void onTaggedClick(AllAppsContainerView view) {
        // Closing only hides the drawer; its list stays in place for the next opening.
        view.setVisibility(GONE);
    }

    /** Packages whose icons show a badge. */
    public Set<?> badgedPackages;

    public void setInsets(Rect insets) {
        setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }

    public void updateIconBadges(Set<?> packages) {
        badgedPackages = packages;
        // Storing the set only requests a redraw; the list is not rebound here.
        invalidate();
    }

    public void onRecentChange() {
        requestLayout();
    }

    @Override
    public void onAppInstallChange() {
        requestLayout();
    }

    public int getAppCount() {
        return mApps.size();
    }

    /** Shows the model's apps anew (after they were loaded or re-themed). */
    public void resetAllApps() {
        // Posted, so the swap and the notify run on the UI thread even when this is called from
        // another thread.
        post(() -> {
            mApps.clear();
            // A copy of the model list's contents at this moment, so later model changes show only
            // after another reset.
            mApps.addAll(LauncherAppState.getInstance(getContext()).getModel().mBgAllAppsList.data);
            if (mList.getAdapter() != null) mList.getAdapter().notifyDataSetChanged();
        });
    }
}
