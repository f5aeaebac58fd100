package com.zalmerix.launcher;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;

/**
 * The launcher's model: its worker thread and the callbacks through which loaded items reach
 * the Launcher.
 */
public class LauncherModel {
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
    static {
        sWorkerThread.start();
    }
    public static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    /** What the model hands its loaded items to; the Launcher. */
    public interface Callbacks {
        void bindItems(ArrayList<?> items, boolean forceAnimateIcons);

        void bindAllWidgets(ArrayList<?> widgets);
    }

    /** A step run against the callbacks. */
    public interface CallbackTask {
        void execute(Callbacks callbacks);
    }
}
