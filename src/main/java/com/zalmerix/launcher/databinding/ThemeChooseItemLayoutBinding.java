/*
 * Binds theme_choose_item_layout, whose root view is itself a ThemeChooseItemView, and looks up
 * the item's child views by id in the constructor. It extends ViewDataBinding only for the view
 * plumbing. It takes no variables, observes no fields, and its binding hooks do nothing.
 */
package com.zalmerix.launcher.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmerix.launcher.R;
import com.zalmerix.launcher.views.RoundCornerImageView;
import com.zalmerix.launcher.welcomeguide.ThemeChooseItemView;

/** Binding of layout theme_choose_item_layout (written by hand, as the build makes none). */
public class ThemeChooseItemLayoutBinding extends ViewDataBinding {
    public final ThemeChooseItemView themeChooseItem;
    public final View themeChooseItemContainerCheckbox;
    public final RoundCornerImageView themeChooseItemContainerIv;
    public final TextView themeChooseItemContainerTv;
    public final TextView themeChooseItemContainerTv2;
    public final RecyclerView themePreviewRv;

    public ThemeChooseItemLayoutBinding(DataBindingComponent component, View root) {
        // Zero local field ids, so nothing is observed.
        super(component, root, 0);
        // The layout's top element must be a ThemeChooseItemView or a subclass of it. Any other
        // root throws ClassCastException here.
        themeChooseItem = (ThemeChooseItemView) root;
        themeChooseItemContainerCheckbox = root.findViewById(R.id.theme_choose_item_container_checkbox);
        themeChooseItemContainerIv = root.findViewById(R.id.theme_choose_item_container_iv);
        themeChooseItemContainerTv = root.findViewById(R.id.theme_choose_item_container_tv);
        themeChooseItemContainerTv2 = root.findViewById(R.id.theme_choose_item_container_tv2);
        themePreviewRv = root.findViewById(R.id.theme_preview_rv);
        // Tags the root with this binding, so the binding can be found from the view again.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Nothing is scheduled, because there is no data to rebind.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
