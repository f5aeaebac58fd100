/*
 * Holds the views of one inflated activity_prime_pro as public final fields, set once by the
 * protected constructor and never changed. The subclass finds the views by id and passes them in.
 * inflate goes through DataBindingUtil, so the object it returns is whatever the data binding
 * mapper makes for this layout.
 */
package com.zalmerix.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalmerix.launcher.R;
import com.zalmerix.launcher.prime.PrimeInfoIndicator;
import com.zalmerix.launcher.prime.PrimePriceView;

/** Binding of layout activity_prime_pro, written by hand as the build generates none. */
public abstract class ActivityPrimeProBinding extends ViewDataBinding {
    /**
     * Each of the eight fields is a view with an id in the layout. The subclass casts its mapped
     * views to these types, so if a view's type in the layout changes, that cast fails.
     */
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ViewPager2 vpInfo;
    @NonNull
    public final PrimeInfoIndicator primeInfoIndicator;
    @NonNull
    public final PrimePriceView ppvYear;
    @NonNull
    public final PrimePriceView ppvMonth;
    @NonNull
    public final PrimePriceView ppvForever;
    @NonNull
    public final TextView tvContinue;

    protected ActivityPrimeProBinding(View root, ConstraintLayout constraintLayout2, ImageView back, ViewPager2 vpInfo,
            PrimeInfoIndicator primeInfoIndicator, PrimePriceView ppvYear, PrimePriceView ppvMonth,
            PrimePriceView ppvForever, TextView tvContinue) {
        // The null component and zero observed fields mean this binding watches no data and only
        // exposes views.
        super((Object) null, root, 0);
        this.constraintLayout2 = constraintLayout2;
        this.back = back;
        this.vpInfo = vpInfo;
        this.primeInfoIndicator = primeInfoIndicator;
        this.ppvYear = ppvYear;
        this.ppvMonth = ppvMonth;
        this.ppvForever = ppvForever;
        this.tvContinue = tvContinue;
    }

    @NonNull
    public static ActivityPrimeProBinding inflate(@NonNull LayoutInflater inflater) {
        // Because the parent is null and attachToRoot is false, the returned root is attached
        // nowhere. The caller must add it to a window or container itself.
        return DataBindingUtil.inflate(inflater, R.layout.activity_prime_pro, null, false);
    }
}
