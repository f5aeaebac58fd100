/*
 * Brackets a method in a system-trace section named SimpleClass.method from a stack frame; for
 * example, a.b.Foo and bar give Foo.bar. Each start must be paired with an end on the same thread.
 */
package com.zalmerix.launcher.util;

import android.os.Trace;

/** Marks a method's span in a system trace. */
public final class Slog {
    public static void traceMethodStart() {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        Trace.beginSection(caller.getClassName().substring(caller.getClassName().lastIndexOf('.') + 1) + "." + caller.getMethodName());
    }

    public static void traceMethodEnd() {
        Trace.endSection();
    }
}
