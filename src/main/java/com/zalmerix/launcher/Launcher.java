package com.zalmerix.launcher;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The home screen (MAIN/HOME activity): the workspace pages inside the drag layer, the
 * first-run welcome guide over them, and the theme receiver.
 */
public class Launcher extends AppCompatActivity implements LauncherModel.Callbacks {
    /** The bind step waiting to run; cleared once its items are bound. */
    public Runnable mScreenRunnable;
    ViewGroup mLauncherRootView;
    ViewGroup mDragLayer;
    Workspace mWorkspace;
    final ArrayList<Object> mWidgets = new ArrayList<>();

    /** The Launcher behind a view's context. */
    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mLauncherRootView = findViewById(R.id.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    @Override
    public void bindItems(ArrayList<?> items, boolean forceAnimateIcons) {
    }

    @Override
    public void bindAllWidgets(ArrayList<?> widgets) {
        mWidgets.clear();
        mWidgets.addAll(widgets);
    }
}
