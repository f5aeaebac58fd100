package com.zalmerix.launcher;

import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    static Launcher start() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), Launcher.class));
        return Robolectric.buildActivity(Launcher.class, home).setup().get();
    }

    @Test
    public void startsAsHomeAndIsFoundFromItsViews() {
        Launcher launcher = start();
        assertSame(launcher, Launcher.getLauncher(launcher.getWorkspace().getContext()));
    }
}
