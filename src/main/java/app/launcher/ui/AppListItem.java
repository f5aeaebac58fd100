/*
 * A launcher app entry with icon, label, package and hidden flag, comparable so that lists sort.
 */
package app.launcher.ui;

import android.graphics.drawable.Drawable;

public final class AppListItem implements Comparable {
    /**
     * Hidden entries sort before visible ones; within each group, order is by label,
     * case-sensitive.
     */
    public final int compareTo(Object o2) {
        AppListItem other;
        // An argument that is not an AppListItem throws ClassCastException.
        other = (AppListItem)o2;
        if (hidden && !other.hidden) return -1;
        if (!hidden && other.hidden) return 1;
        // Both labels must be non-null, and uppercase sorts before lowercase, so "Zoo" precedes
        // "apple".
        return this.label.compareTo(other.label);
    }
    
    public Drawable icon;
public boolean hidden;
public String label;
public String packageName;
}
