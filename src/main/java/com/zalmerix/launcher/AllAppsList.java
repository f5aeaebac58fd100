/*
 * Holds the AppInfo list that Launcher.showSystemFolder reads through the model.
 */
package com.zalmerix.launcher;

import java.util.ArrayList;

/** The apps the launcher lists, as the model last loaded them. */
public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<>();
}
