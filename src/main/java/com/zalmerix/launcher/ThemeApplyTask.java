/*
 * Runs one deferred step of a theme change, chosen by kind; only kind 0 does anything, refreshing
 * icons and the app drawer and clearing the static recreate flag.
 */
package com.zalmerix.launcher;

/** Steps of applying a theme that run after the receiver's in-place refresh. */
final class ThemeApplyTask implements Runnable {
    private final LauncherThemeReceiver mReceiver;
    private final int mKind;

    ThemeApplyTask(LauncherThemeReceiver receiver, int kind) {
        mReceiver = receiver;
        mKind = kind;
    }

    @Override
    public void run() {
        // Any other kind falls through and does nothing.
        if (mKind == 0) {
            // The re-themed app icons are all made by now: show them, nothing is left for a recreate.
            Launcher owner = mReceiver.owner;
            owner.refreshLauncherIconByTheme();
            owner.mAppsView.resetAllApps();
            Launcher.mNeedChangeThemeBeforeRecreate = false;
        }
    }
}
