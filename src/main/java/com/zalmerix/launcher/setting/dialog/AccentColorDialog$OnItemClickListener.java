package com.zalmerix.launcher.setting.dialog;

/**
 * Receives the chosen accent value when the OK button is pressed.
 */
public interface AccentColorDialog$OnItemClickListener {
    /**
     * index is the value's position, or 0 if no entry matched.
     */
    void onItemClick(int index, String accentColor);
}
