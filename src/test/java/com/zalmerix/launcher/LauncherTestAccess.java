/*
 * Public wrappers around LauncherTest's package-private helpers, so tests in other packages can
 * start the Launcher and draw its GL effect frames.
 */
package com.zalmerix.launcher;

import android.view.View;

import app.effect.EffectRenderer;
import app.effect.particle.ParticleRenderer;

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

    /** Draws a frame of the live GL view on a 1080x1920 surface; the particle effect at index. */
    public static ParticleRenderer drawLiveEffect(Launcher launcher, int index) {
        // Sets a fixed 1080x1920 surface with a null GL handle before drawing one frame, so the
        // effects are built for a known size.
        EffectRenderer renderer = launcher.getLiveEffectView().renderer;
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
        // The cast assumes the effect at index is a ParticleRenderer; an index past the list
        // throws.
        return (ParticleRenderer) renderer.activeEffects.get(index).effect;
    }
}
