/*
 * Forwards each insets pass to PrimeProActivity.applyInsetsPadding with the height given at
 * construction. It returns the insets unconsumed, so child views still receive them.
 */
package com.zalmerix.launcher.prime

import android.view.View
import android.view.WindowInsets

/** Pads the prime screen's root for the system bars and sizes its pager pages to the room left. */
class InsetsListener(private val heightPixels: Int, private val activity: PrimeProActivity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        PrimeProActivity.applyInsetsPadding(heightPixels, activity, view, insets)
        return insets
    }
}
