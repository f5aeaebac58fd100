/*
 * Builds the concrete binding by mapping the root view's tree into an 18-slot array, taking four
 * slots as the typed views and tracking a single dirty flag. The constructor attaches the binding
 * to the root view and calls invalidateAll, which sets the flag and requests a rebind.
 * executeBindings later only clears the flag, because there are no variables or observable fields
 * to push into the views.
 */
package com.zalmerix.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;

public final class ActivityPrimeNewBindingImpl extends ActivityPrimeNewBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts nonzero, so hasPendingBindings already reports true before the constructor's
     * invalidateAll runs; only executeBindings brings it to zero.
     */
    private long mDirtyFlags = -1;

    public ActivityPrimeNewBindingImpl(@NonNull View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 18, null, sViewsWithIds));
    }

    // Receives the mapped views so they can be passed to the superclass constructor.
    private ActivityPrimeNewBindingImpl(View view, Object[] objArr) {
        // Slot indexes come from sViewsWithIds: the id stored with value 9 lands in objArr[9] and
        // becomes buyBt, and the one stored with 2 becomes close.
        super(view,
               (TextView) objArr[9],
               (ImageView) objArr[2],
               (Button) objArr[13],
               (TextView) objArr[17]);

        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];

        constraintLayout.setTag(null);

        view.setTag(2131362091, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected final void executeBindings() {

        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // The static initializer runs before any constructor, so mapBindings always sees all 17
        // entries; index 0 is not in the map and is read as the ConstraintLayout instead.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(2131362048, 2);
        sViewsWithIds.put(2131361986, 3);
        sViewsWithIds.put(2131361985, 4);
        sViewsWithIds.put(2131361987, 5);
        sViewsWithIds.put(2131361988, 6);
        sViewsWithIds.put(2131361989, 7);
        sViewsWithIds.put(2131361990, 8);
        sViewsWithIds.put(2131361984, 9);
        sViewsWithIds.put(2131362610, 10);
        sViewsWithIds.put(2131362347, 11);
        sViewsWithIds.put(2131362611, 12);
        sViewsWithIds.put(2131362609, 13);
        sViewsWithIds.put(2131363258, 14);
        sViewsWithIds.put(2131363257, 15);
        sViewsWithIds.put(2131363259, 16);
        sViewsWithIds.put(2131363256, 17);
    }
}
