/*
 * Turns a list of apps into list rows: each AppListItem gives an icon and a label drawn in a fixed
 * color, and one row past the end shows a footer layout. The adapter keeps no filter or selection
 * state, so counts and items follow the apps list as the caller changes it.
 */
package app.launcher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.R;

import java.util.List;

/**
 * Adapter over the app list plus one trailing footer row; apps must hold AppListItem items and be set
 * before the list asks for rows.
 */
public final class AppListAdapter extends BaseAdapter {
    public final int getCount() {
        // Three apps give a count of 4, and position 3 is the footer.
        return apps.size()+1;
    }
    public final Object getItem(int position) {
        // The footer position yields null, so callers of getItem must allow for it.
        return position == apps.size() ? null : (AppListItem)apps.get(position);
    }
    public final long getItemId(int position) { return position; }
    
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The extra last row is a footer
        if (position == apps.size()) {
            // The footer is inflated fresh each time and never taken from convertView.
            return inflater.inflate(R.layout.layout_adrawer_tabs, parent, false);
        }
        
        View view;
        // Recycled views with no tag are not reused; the "app" tag set below marks views built as
        // app rows.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.app_item, parent, false);
        }
        view = convertView;
        
        ImageView icon = view.findViewById(R.id.app_icon);
        TextView labelView = view.findViewById(R.id.app_name);
        
        AppListItem info = (position == apps.size()) ? null : (AppListItem)apps.get(position);
        if (icon != null && info != null) icon.setImageDrawable(info.icon);
        
        if (labelView != null && info != null) {
            labelView.setText(info.label);
            // The label color is read through the application context on every bind.
            labelView.setTextColor(LauncherApplication.getContext().getResources().getColor(R.color.kidzone_app_label));
        }
        view.setTag("app");
        return view;
    }
    
    public Context context;
public List apps;
public LayoutInflater inflater;
}
