/*
 * Sorts themes by lastModified, largest first; Long.compare avoids the overflow that subtracting
 * two longs could cause.
 */
package com.google.android.material.color.utilities;

import java.util.Comparator;

import model.ThemeInfo;

/** The app's theme orders; kind 2: the most recently downloaded theme first. */
public final class ThemeComparator implements Comparator<ThemeInfo> {
    private final int kind;

    public ThemeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ThemeInfo a, ThemeInfo b) {
        return Long.compare(b.lastModified, a.lastModified);
    }
}
