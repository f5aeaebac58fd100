/*
 * Builds a multi-choice list of every launcher activity outside this package. Each component goes
 * into apps at the same index as its label, and the components passed in start checked. Done reads
 * the check states back by index. That index match between apps, labels and list rows is what ties
 * a checked row to its component.
 */
package com.zalmerix.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks apps; started for a result with bound_selected_apps, bound_request_code, bound_activity_title.
 * The launchable apps are listed with the bound ones checked; Done answers RESULT_OK with
 * intent_key_apps, the checked components flattened and joined by ';'.
 */
public class ChoseAppsActivity extends Activity {
    public final ArrayList<ComponentName> apps = new ArrayList<>();
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_apps);
        String title = getIntent().getStringExtra("bound_activity_title");
        if (title != null) setTitle(title);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> launchable = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        ArrayList<String> labels = new ArrayList<>();
        for (ResolveInfo info : launchable) {
            // This app's own activities are left out, so it cannot pick itself.
            if (info.activityInfo.packageName.equals(getPackageName())) continue;
            apps.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            labels.add(String.valueOf(info.loadLabel(pm)));
        }
        listView = findViewById(R.id.chose_apps_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        ArrayList<ComponentName> bound = getIntent().getParcelableArrayListExtra("bound_selected_apps");
        // Rows are matched by ComponentName equality, so a bound entry for an app that is no
        // longer installed finds no row. With no bound list, every row starts unchecked.
        for (int i = 0; bound != null && i < apps.size(); i++) {
            listView.setItemChecked(i, bound.contains(apps.get(i)));
        }
        Button done = findViewById(R.id.chose_apps_done);
        done.setOnClickListener(v -> {
            StringBuilder selected = new StringBuilder();
            for (int i = 0; i < apps.size(); i++) {
                // Each chosen component is followed by ';', so two picks give "a/.A;b/.B;" and
                // none gives an empty string.
                if (listView.isItemChecked(i)) selected.append(apps.get(i).flattenToString()).append(';');
            }
            // Leaving with back sets no result, so the caller gets RESULT_CANCELED and no apps
            // extra.
            setResult(RESULT_OK, new Intent().putExtra("intent_key_apps", selected.toString()));
            finish();
        });
    }
}
