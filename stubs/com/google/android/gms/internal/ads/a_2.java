/*
 * Stands in for an obfuscated internal helper of the ads SDK namespace that no published version
 * has; the tool box calls it to add the tile it built and begin the next one, and the particles
 * for a random value in a range.
 */
package com.google.android.gms.internal.ads;

import com.zalmerix.launcher.ShortcutInfo;

import java.util.ArrayList;
import java.util.Random;

public final class a_2 {
    private a_2() {
    }

    /** Adds info to the list and returns a new, empty shortcut. */
    public static ShortcutInfo n(ArrayList<ShortcutInfo> list, ShortcutInfo info) {
        list.add(info);
        return new ShortcutInfo();
    }

    /** A value in [b, a + b). */
    public static float k(Random r, float a, float b) {
        return r.nextFloat() * a + b;
    }
}
