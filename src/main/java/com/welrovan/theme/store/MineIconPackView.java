/*
 * Lists icon-pack themes, found by querying several launcher theme intents, in a grid whose last
 * entry opens a store search for icon packs. initThemeData rebuilds items and indexByPackage from
 * those queries, and each package appears only once; onCreate and update then append the search
 * entry and refresh the IconPackAdapter. Tapping a theme opens an apply/uninstall dialog handled
 * by ThemeDialogListener, and applyThemeAt shows a progress dialog and posts ApplyThemeTask.
 * setApply must run before the data loads for the applied flag to be set, because loadThemes
 * compares each package with appliedPackage as it reads it.
 */
package com.welrovan.theme.store;

import android.widget.Toast;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.IntentLauncher;

import themestore.ThemeDialogListener;
import themestore.ApplyThemeTask;
import themestore.IconPackAdapter;
import themestore.ChoiceAdapter;

import model.ThemeInfo;

import analytics.EventLogger;

import dialog.DialogStyles;

import toast.ToastUtils;

public class MineIconPackView extends TabView implements AdapterView.OnItemClickListener {
   public IconPackAdapter adapter;
   public Context context;
   public GridView gridView;
   /**
    * Maps each package name to its position in items.
    */
   public HashMap indexByPackage;
   /**
    * Theme entries in query order, followed by one search entry that has only a name.
    */
   public ArrayList items;
   /**
    * Null until setApply runs, and setApply replaces null with this app's own package.
    */
   public String appliedPackage;
   public ProgressDialog progressDialog;

   public MineIconPackView(Context context) {
      super(context);
   }

   public MineIconPackView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      LayoutInflater.from(context).inflate(R.layout.store_icon_pack_view, this, true);
   }

   public MineIconPackView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.context = context;
      LayoutInflater.from(context).inflate(R.layout.store_icon_pack_view, this, true);
   }

   /**
    * Appends one ThemeInfo per resolved activity whose package is not yet in items, found by a
    * linear scan. A pack that answers two theme intents keeps the position it got from the first
    * query.
    */
   public final void loadThemes(PackageManager packageManager, List resolveInfos) {
      int i = 0;
      while (i < resolveInfos.size()) {
         ResolveInfo resolveInfo = (ResolveInfo)resolveInfos.get(i);
         ThemeInfo theme = new ThemeInfo();
         ActivityInfo activityInfo = resolveInfo.activityInfo;
         theme.pkg = activityInfo.packageName;
         theme.name = activityInfo.loadLabel(packageManager).toString();
         theme.applied = TextUtils.equals(theme.pkg, this.appliedPackage);
         // The position is the index the entry lands at; indexByPackage stores these positions.
         theme.index = this.items.size();
         // Skip packages already listed
         boolean listed = false;
         for (Object item : this.items) {
            if (TextUtils.equals(((ThemeInfo)item).pkg, theme.pkg)) {
               listed = true;
               break;
            }
         }

         if (!listed) {
            this.items.add(theme);
            this.indexByPackage.put(theme.pkg, theme.index);
         }

         i++;
      }
   }

   /**
    * Does nothing when the entry is already applied. Otherwise it shows a progress dialog and
    * posts ApplyThemeTask with this view, the index and 0, to run 100 ms later. index must be a
    * valid position in items.
    */
   public final void applyThemeAt(int index) {
      boolean applied;
      if (((ThemeInfo)this.items.get(index)).applied) {
         applied = true;
      } else {
         applied = false;
      }

      if (!applied) {
         progressDialog = new ProgressDialog(context);
         progressDialog.setMessage(context.getString(R.string.store_applying_theme));
         progressDialog.show();
         postDelayed(new ApplyThemeTask(this, index, 0), 100L);
      }
   }

   /**
    * Clears the list and map, or creates them, then queries five theme intents in a fixed order,
    * so earlier queries win for duplicate packages. Success returns without logging. An exception
    * logs ex_initThemeData and an OutOfMemoryError logs oom_initThemeData, and any entries loaded
    * before the failure stay in the list.
    */
   public final void initThemeData() {
      Context context = this.context;
      ArrayList items = this.items;
      if (items != null) {
         items.clear();
      } else {
         this.items = new ArrayList();
      }

      HashMap indexByPackage = this.indexByPackage;
      if (indexByPackage == null) {
         this.indexByPackage = new HashMap();
      } else {
         indexByPackage.clear();
      }

      // Starts as the out-of-memory event name because the OutOfMemoryError handler leaves it
      // unchanged.
      String event = "oom_initThemeData";

      try {
         PackageManager packageManager = context.getPackageManager();
         this.loadThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
         this.loadThemes(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
         this.loadThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
         Intent fedeIntent = new Intent("android.intent.action.MAIN");
         fedeIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
         this.loadThemes(packageManager, packageManager.queryIntentActivities(fedeIntent, 0));
         Intent anddoesIntent = new Intent("android.intent.action.MAIN");
         anddoesIntent.addCategory("com.anddoes.launcher.THEME");
         this.loadThemes(packageManager, packageManager.queryIntentActivities(anddoesIntent, 0));
         return;
      } catch (Exception e) {
         event = "ex_initThemeData";
      } catch (OutOfMemoryError e) {
      }

      EventLogger.logEvent(context, "ThemeStore", event);
   }

   @Override
   public final void onCreate() {
      this.gridView = this.findViewById(R.id.kidzone_app_grid);
      this.gridView.setOnItemClickListener(this);
      this.indexByPackage = new HashMap();
      this.initThemeData();
      IconPackAdapter adapter = this.adapter;
      if (adapter != null) {
         // Any earlier adapter is recycled before it is replaced.
         adapter.recycle();
      }

      ThemeInfo info = new ThemeInfo();
      info.name = this.getResources().getString(R.string.store_search_icon_pack);
      // The search entry is appended after all themes, so it always sits last.
      this.items.add(info);
      this.adapter = new IconPackAdapter(this.context, this.items);
      this.gridView.setAdapter(this.adapter);
   }

   @Override
   public final void onItemClick(AdapterView parent, View v, int pos, long id) {
      int size = this.items.size();
      Context context = this.context;
      // The trailing entry opens a store search for icon packs
      if (pos < size && TextUtils.equals(((ThemeInfo)this.items.get(pos)).name, this.getResources().getString(R.string.store_search_icon_pack))) {
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setData(Uri.parse("market://search?q=icon pack&c=apps"));
         intent.setPackage("com.android.vending");
         // Tries the store app first, then the web search page in any handler, and shows a toast
         // only when both attempts fail.
         if (!IntentLauncher.startActivitySafely(context, intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/search?q=icon pack&c=apps"));
            intent.setPackage(null);
            if (!IntentLauncher.startActivitySafely(context, intent)) {
               ToastUtils.makeText(context, Toast.LENGTH_SHORT, context.getString(R.string.store_no_market)).show();
            }
         }

         return;
      }

      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, DialogStyles.getTheme(context));
      String packageName = ((ThemeInfo)this.items.get(pos)).pkg;
      ListView listView = new ListView(context);
      ArrayList options = new ArrayList();
      options.add(context.getString(R.string.store_apply));
      options.add(context.getString(R.string.store_uninstall));
      listView.setAdapter(new ChoiceAdapter(context, options));
      String[] optionArray = (String[])options.toArray(new String[0]);
      // The listener receives the tapped position and package; the options array holds apply then
      // uninstall, in that order.
      ThemeDialogListener listener = new ThemeDialogListener(this, pos, packageName);
      builder.setItems(optionArray, listener);
      builder.show();

      IconPackAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }

   }

   /**
    * Assumes onCreate has already set up items and indexByPackage.
    */
   @Override
   public final void onDestroy() {
      IconPackAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.recycle();
      }

      this.items.clear();
      this.indexByPackage.clear();
   }

   /**
    * A null package marks this app's own package as the applied one.
    */
   @Override
   public final void setApply(String packageName) {
      this.appliedPackage = packageName;
      if (packageName == null) {
         this.appliedPackage = this.context.getPackageName();
      }

   }

   /**
    * initThemeData clears and refills the same list the adapter already holds, so
    * notifyDataSetChanged is enough to refresh the grid.
    */
   @Override
   public final void update() {
      this.initThemeData();
      ThemeInfo info = new ThemeInfo();
      // The search entry stays last, as onCreate puts it.
      info.name = this.getResources().getString(R.string.store_search_icon_pack);
      this.items.add(info);
      IconPackAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }

   }
}
