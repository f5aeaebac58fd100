/*
 * Interns shapes by name in a static map, so valueOf returns the same object for equal names.
 */
package com.zalmerix.launcher.icon;

import java.util.HashMap;

/** An icon shape by name; one instance per name, so shapes compare with ==. */
public final class AdaptiveIconShape {
    private static final HashMap<String, AdaptiveIconShape> sShapes = new HashMap<>();
    /** No shape: icons keep their own outline. */
    public static final AdaptiveIconShape sNone = valueOf("");
    public final String name;

    private AdaptiveIconShape(String name) {
        this.name = name;
    }

    /**
     * Synchronized because the map is a plain HashMap that several threads may reach.
     */
    public static synchronized AdaptiveIconShape valueOf(String name) {
        AdaptiveIconShape shape = sShapes.get(name);
        if (shape == null) {
            shape = new AdaptiveIconShape(name);
            sShapes.put(name, shape);
        }
        return shape;
    }
}
