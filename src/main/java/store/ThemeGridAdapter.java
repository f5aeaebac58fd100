/*
 * Adapts the themes list to a grid of plain TextViews. Each cell's text and click handler are
 * rebuilt on every getView, and the on-device check also runs there. So every bind can touch the
 * file system and the package manager.
 */
package store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ui.CropClickListener;

import java.io.File;
import java.util.ArrayList;

import model.ThemeInfo;

/**
 * The store's theme grid: name, category and likes of each theme, marked when it is on this
 * device (installed package or downloaded folder). A tap opens it through CropClickListener.
 */
public class ThemeGridAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<ThemeInfo> themes;

    public ThemeGridAdapter(Context context, ArrayList<ThemeInfo> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Whether the theme's package is installed or its folder downloaded. */
    public boolean isOnDevice(ThemeInfo theme) {
        // dir and name are joined without a separator, so dir must end in one. A downloaded folder
        // counts before any package lookup is made.
        if (theme.dir != null && new File(theme.dir + theme.name).exists()) return true;
        try {
            // An unknown package makes getPackageInfo throw NameNotFoundException, which is the
            // only not-on-device signal here.
            context.getPackageManager().getPackageInfo(theme.pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is a TextView. Every property is set again below
        // because a reused cell still holds the previous theme's values.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ThemeInfo theme = themes.get(position);
        view.setGravity(Gravity.CENTER);
        // 96 dp in pixels: at density 2.0 the cell is at least 192 px tall.
        view.setMinHeight((int) (96 * context.getResources().getDisplayMetrics().density));
        view.setText((isOnDevice(theme) ? "\u2713 " : "") + theme.name + "\n" + theme.category + "  \u2665 " + theme.likeCount);
        view.setOnClickListener(new CropClickListener(this, theme, position));
        return view;
    }
}
