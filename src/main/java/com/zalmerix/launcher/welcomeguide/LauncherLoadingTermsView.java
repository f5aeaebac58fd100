/*
 * A frame layout holding the first-run terms; onTaggedClick records acceptance under
 * pref_terms_accepted and hides the given view.
 */
package com.zalmerix.launcher.welcomeguide;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The terms shown while the launcher first loads; accepting them hides the view for good. */
public class LauncherLoadingTermsView extends FrameLayout {
    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onTaggedClick(LauncherLoadingTermsView view) {
        // apply makes the flag visible in memory at once and writes it to disk later.
        PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean("pref_terms_accepted", true).apply();
        // GONE also frees the view's space in the layout.
        view.setVisibility(View.GONE);
    }
}
