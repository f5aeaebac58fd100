/*
 * A preference group that switches between showing its children inline on the same screen and not
 * showing them there. Each click flips mSameScreen, which isOnSameScreenAsChildren reports, and
 * notifies a hierarchy change. Binding shows the expand-less or expand-more icon to match the
 * state. When a click expands the group, it walks up from the last bound row to the enclosing
 * ListView and scrolls to that row. The row is held through a WeakReference, so the group does not
 * keep the view from being collected.
 */
package com.zalmerix.launcher.setting.pref;

import android.content.Context;
import android.preference.PreferenceGroup;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalmerix.launcher.R;

import java.lang.ref.WeakReference;

public class ExpandablePreferenceGroup extends PreferenceGroup {
    /**
     * Starts false, so the group begins collapsed.
     */
    private boolean mSameScreen;
    private WeakReference<View> mWeakRowView;

    public ExpandablePreferenceGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean isOnSameScreenAsChildren() {
        return mSameScreen;
    }

    @Override
    public final void onBindView(final View view) {
        // Stored on every bind, so onClick always works from the most recently bound row.
        mWeakRowView = new WeakReference<View>(view);
        super.onBindView(view);
        ImageView indicator = view.findViewById(R.id.summary_indicator);
        if (indicator != null) {
            indicator.setImageResource(mSameScreen ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
        }
    }

    @Override
    public final void onClick() {
        super.onClick();
        mSameScreen = !mSameScreen;
        notifyHierarchyChanged();
        if (mSameScreen && mWeakRowView != null) {
            Object parent = mWeakRowView.get();
            ListView listView = null;
            // Climbs the parent chain until it finds a ListView. It stops with listView still null
            // if the row is collected or is not inside a list.
            while (parent != null) {
                if (parent instanceof ListView) {
                    listView = (ListView) parent;
                    break;
                }
                parent = ((View) parent).getParent();
            }
            if (listView != null) {
                final ListView listView_ = listView;
                // getPositionForView returns -1 when the row is not in the list, and Math.max
                // turns that into 0, so the list scrolls to the top.
                int index = Math.max(0, listView.getPositionForView(mWeakRowView.get()));
                final int position_ = index;
                // The scroll is posted with a 100 ms delay after notifyHierarchyChanged, and any
                // Throwable it throws is ignored.
                listView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            listView_.smoothScrollToPosition(position_, 0);
                        } catch (Throwable ignored) {}
                    }
                }, 100L);
            }
        }
    }
}
