/*
 * Renders each ThemeInfo in items as a TextView with its package's application icon above the
 * name, and a tick on the applied pack. Icons come from the package manager once per package and
 * stay in a map until recycle(). Every item must be a ThemeInfo, because getView casts it.
 */
package themestore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import model.ThemeInfo;

/** The icon-pack grid: each pack's app icon over its name, the applied one marked. */
public class IconPackAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList items;
    private final HashMap<String, Drawable> icons = new HashMap<>();

    public IconPackAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ThemeInfo info = (ThemeInfo) items.get(position);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 16, 8, 16);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setText(info.applied ? "\u2713 " + info.name : info.name);
        Drawable icon = iconOf(info.pkg);
        if (icon != null) {
            // The icon is 48 dp square, which is 144 px at density 3.0. The padding above is in
            // raw pixels.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, size, size);
        }
        // setCompoundDrawables uses the bounds already set, unlike the intrinsic-bounds variant. A
        // null icon leaves the top slot empty.
        view.setCompoundDrawables(null, icon, null, null);
        return view;
    }

    private Drawable iconOf(String pkg) {
        // Null or empty package names bypass the cache.
        if (TextUtils.isEmpty(pkg)) return null;
        // This uses containsKey, not a null check, because packages that are not installed are
        // stored as null so their lookup is not repeated.
        if (!icons.containsKey(pkg)) {
            try {
                icons.put(pkg, context.getPackageManager().getApplicationIcon(pkg));
            } catch (PackageManager.NameNotFoundException e) {
                icons.put(pkg, null);
            }
        }
        return icons.get(pkg);
    }

    /** Drops the cached icons. */
    public void recycle() {
        icons.clear();
    }
}
