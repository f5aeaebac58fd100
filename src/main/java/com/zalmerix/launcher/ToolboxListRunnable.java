/*
 * Delivers a tile list built on a worker thread to the toolbox screen, replacing the activity's
 * list contents and notifying the adapter; it is meant to run posted to the UI thread.
 */
package com.zalmerix.launcher;

import java.util.ArrayList;

/** Runs on the UI thread with the tiles that populateToolbox built off it. */
final class ToolboxListRunnable implements Runnable {
    private final ToolboxActivity activity;
    private final ArrayList<ShortcutInfo> list;
    private final ToolboxAdapter adapter;
    private final int kind;

    ToolboxListRunnable(ToolboxActivity activity, ArrayList<ShortcutInfo> list, ToolboxAdapter adapter, int kind) {
        this.activity = activity;
        this.list = list;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 0 is handled; other values do nothing.
        switch (kind) {
            case 0:
                // the adapter reads mToolboxList: it is replaced here, on the UI thread
                activity.mToolboxList.clear();
                activity.mToolboxList.addAll(list);
                // The adapter is notified after the list is fully replaced, so it never binds a
                // half-filled list.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
