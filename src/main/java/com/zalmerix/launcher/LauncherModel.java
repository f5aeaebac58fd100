/*
 * Loads every launchable activity for the current user into mBgAllAppsList, taking each title and
 * icon from the owning LauncherAppState's icon cache. It also refreshes single apps from that
 * cache after a theme change. A static handler thread, started when the class loads, gives the
 * worker handler its looper. Callbacks and CallbackTask describe how loaded items and widgets pass
 * to the receiving side.
 */
package com.zalmerix.launcher;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.zalmerix.launcher.compat.LauncherActivityInfoCompat;
import com.zalmerix.launcher.compat.LauncherAppsCompat;

import java.util.ArrayList;

/**
 * The launcher's model: the installed apps, loaded on its worker thread, and the callbacks
 * through which loaded items reach the Launcher.
 */
public class LauncherModel {
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
    static {
        // Static initializers run in textual order, so the thread is started before sWorker's
        // initializer asks for its looper; an unstarted thread would give no looper.
        sWorkerThread.start();
    }
    public static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    private final LauncherAppState mApp;
    public final AllAppsList mBgAllAppsList = new AllAppsList();

    /** What the model hands its loaded items to; the Launcher. */
    public interface Callbacks {
        void bindItems(ArrayList<?> items, boolean forceAnimateIcons);

        void bindAllWidgets(ArrayList<?> widgets);
    }

    /** A step run against the callbacks. */
    public interface CallbackTask {
        void execute(Callbacks callbacks);
    }

    LauncherModel(LauncherAppState app) {
        mApp = app;
    }

    /** Reads every launchable activity with its title and themed icon. */
    public synchronized void loadAllApps() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(mApp.getContext())
                .getActivityList(null, Process.myUserHandle())) {
            AppInfo app = new AppInfo(mApp.getContext(), info, Process.myUserHandle());
            mApp.getIconCache().getTitleAndIcon(app, info, false);
            apps.add(app);
        }
        // The new list is built in full first, so the old contents stay in place until every app
        // has been read.
        mBgAllAppsList.data.clear();
        mBgAllAppsList.data.addAll(apps);
    }

    /** Redraws an app's icon (after a theme change) with the icon cache's current theme. */
    public void updateAppInfo(AppInfo app) {
        // The cached icon always replaces the old bitmap, but a missing cached title keeps the
        // current one; clearing the flag marks the app as already rethemed.
        IconCache.CacheEntry entry = mApp.getIconCache().getEntry(app.componentName);
        app.iconBitmap = entry.icon;
        if (entry.title != null) app.title = entry.title;
        app.needChangeThemeBeforeRecreate = false;
    }
}
