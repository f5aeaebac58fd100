package com.zalmerix.launcher;

import android.view.View;

/** Starts the Launcher for tests of other packages. */
public final class LauncherTestAccess {
    private LauncherTestAccess() {
    }

    public static Launcher start() {
        return LauncherTest.start();
    }

    public static Launcher startFirstRun() {
        return LauncherTest.startFirstRun();
    }

    public static View openPageEffectPanel(Launcher launcher) {
        return LauncherTest.openPageEffectPanel(launcher);
    }
}
