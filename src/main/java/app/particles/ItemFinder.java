/*
 * Name-based lookup over lists of AppItem entries.
 */
package app.particles;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import model.AppItem;

public final class ItemFinder {
    public int index;
    public Object first;
    public Object second;

    /**
     * Scans in order and stops at the first equal name; TextUtils.equals counts two null names as
     * a match.
     */
    public static boolean containsSameName(ArrayList arrayList, AppItem appItem) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(((AppItem) it.next()).name, appItem.name)) {
                return true;
            }
        }
        return false;
    }
}
