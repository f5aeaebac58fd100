/*
 * Maps layout ids to binding classes for the data-binding runtime. Only activity_prime_pro and
 * theme_choose_item_layout get a binding for a single root view; any other id, and every
 * multi-root request, gets null. getLayoutId turns the tag that the runtime reads from a bound
 * root into a layout id, and gives 0 for a tag it does not know.
 */
package com.zalmerix.launcher;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmerix.launcher.databinding.ActivityPrimeProBindingImpl;
import com.zalmerix.launcher.databinding.ThemeChooseItemLayoutBinding;

/** The app's layouts that have a data binding, by layout id (what the databinding plugin would generate). */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_prime_pro) return new ActivityPrimeProBindingImpl(view);
        if (layoutId == R.layout.theme_choose_item_layout) return new ThemeChooseItemLayoutBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/activity_prime_pro_0".equals(tag) ? R.layout.activity_prime_pro : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
