/* TEMPORARY stand-in for the in-tree src/main/java/com/zalmerix/launcher/welcomeguide/ThemeChooseView.java,
 * which is still in build.excludes: only the member MultiTaskRunnable case 24 calls. Delete this
 * file when the real class is brought into the build. */
package com.zalmerix.launcher.welcomeguide;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalmerix.launcher.LauncherAppState;

public class ThemeChooseView extends LinearLayout {
    public LauncherAppState preparedState;

    public ThemeChooseView(Context context) {
        super(context);
    }

    public static void prepareIconCache(ThemeChooseView view, LauncherAppState appState) {
        view.preparedState = appState;
    }
}
