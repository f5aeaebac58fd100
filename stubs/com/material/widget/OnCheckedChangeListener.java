/*
 * Stand-in for com.material.widget.OnCheckedChangeListener of a material widget library that no
 * registry serves: the callback of com.material.widget.Switch.
 */
package com.material.widget;

public interface OnCheckedChangeListener {
    void onCheckedChanged(Switch view, boolean isChecked);
}
