/*
 * Finds the eight views of activity_prime_pro that have ids, using ViewDataBinding.mapBindings,
 * and hands them to the base binding. sViewsWithIds gives each id its slot in the views array.
 * Slot 0 is the root, found by its tag. The binding has no variables, so its rebind hooks do
 * nothing.
 */
package com.zalmerix.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalmerix.launcher.R;
import com.zalmerix.launcher.prime.PrimeInfoIndicator;
import com.zalmerix.launcher.prime.PrimePriceView;

/** Maps the views of activity_prime_pro: slot 0 is the root (tagged layout/activity_prime_pro_0). */
public final class ActivityPrimeProBindingImpl extends ActivityPrimeProBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the index that the private constructor reads and casts for that id, so
        // the two must stay in step.
        sViewsWithIds.put(R.id.constraint_layout2, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.vp_info, 3);
        sViewsWithIds.put(R.id.prime_info_indicator, 4);
        sViewsWithIds.put(R.id.ppv_year, 5);
        sViewsWithIds.put(R.id.ppv_month, 6);
        sViewsWithIds.put(R.id.ppv_forever, 7);
        sViewsWithIds.put(R.id.tv_continue, 8);
    }

    public ActivityPrimeProBindingImpl(@NonNull View root) {
        // The 9 is the array size: one root slot plus eight id slots. Adding another mapped id
        // needs a larger count.
        this(root, ViewDataBinding.mapBindings(null, root, 9, null, sViewsWithIds));
    }

    private ActivityPrimeProBindingImpl(View root, Object[] views) {
        super(root, (ConstraintLayout) views[1], (ImageView) views[2], (ViewPager2) views[3],
            (PrimeInfoIndicator) views[4], (PrimePriceView) views[5], (PrimePriceView) views[6],
            (PrimePriceView) views[7], (TextView) views[8]);
        // The layout tag on the root only serves mapBindings. Clearing it and then calling
        // setRootTag links the root view back to this binding.
        root.setTag(null);
        setRootTag(root);
        // This only schedules a rebind pass, and that pass does nothing because executeBindings is
        // empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because there is no bound data that could be dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
