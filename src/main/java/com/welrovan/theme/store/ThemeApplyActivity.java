package com.welrovan.theme.store;

import android.app.Activity;
import android.app.Dialog;

/** Applies a theme; applyDialog is shown until the launcher reports it applied. */
public class ThemeApplyActivity extends Activity {
    public Dialog applyDialog;
}
