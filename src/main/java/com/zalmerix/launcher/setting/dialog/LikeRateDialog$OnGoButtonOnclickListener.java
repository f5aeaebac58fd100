package com.zalmerix.launcher.setting.dialog;

/**
 * Callback invoked when the go button is tapped.
 */
public interface LikeRateDialog$OnGoButtonOnclickListener {
    void onGoButtonClick();
}
