package com.welrovan.theme.store;

import android.app.Activity;
import android.app.Dialog;

/** Downloads a theme and applies it; applyingDialog is shown until the launcher reports it applied. */
public class ThemeDownloadActivity extends Activity {
    public Dialog applyingDialog;
}
