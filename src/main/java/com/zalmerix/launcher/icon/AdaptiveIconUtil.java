/*
 * Hands out a ThreadLocal paint, so each thread draws with its own Paint instance.
 */
package com.zalmerix.launcher.icon;

import android.graphics.Paint;

/** Helpers for drawing icon layers. */
public final class AdaptiveIconUtil {
    private static final ThreadLocal<Paint> sLocalPaint = ThreadLocal.withInitial(
            () -> new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

    private AdaptiveIconUtil() {
    }

    /** A filtering, anti-aliased paint for this thread. */
    public static ThreadLocal<Paint> getLocalPaint() {
        // Callers call get() on the result. The paint is created on the first get in each thread.
        return sLocalPaint;
    }
}
