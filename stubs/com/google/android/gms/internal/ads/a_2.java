/*
 * Stands in for an obfuscated internal helper of the ads SDK namespace that no published version
 * has; the tool box calls it to add the tile it built and begin the next one.
 */
package com.google.android.gms.internal.ads;

import com.zalmerix.launcher.ShortcutInfo;

import java.util.ArrayList;

public final class a_2 {
    private a_2() {
    }

    /** Adds info to the list and returns a new, empty shortcut. */
    public static ShortcutInfo n(ArrayList<ShortcutInfo> list, ShortcutInfo info) {
        list.add(info);
        return new ShortcutInfo();
    }
}
