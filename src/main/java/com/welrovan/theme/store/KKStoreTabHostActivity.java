/*
 * Hosts the theme store as a three-page ViewPager2 (theme, wallpaper, mine) whose swiping is
 * disabled, so pages change only through setCurrentItem calls such as those tied to the bottom
 * RadioGroup. startWithTab packs a tab name and child index into the extras that onCreate reads.
 * onCreate resolves storage paths into static AnalyticsUtils fields, styles the status bar, gives
 * the TabPagerAdapter an argument bundle for the requested tab, sizes and tints the tab icons, and
 * selects the requested page. onDestroy clears references held by hosted activity records when the
 * activity is an ActivityGroup, and it ends the process when that process is not the package's
 * main one.
 */
package com.welrovan.theme.store;

import android.widget.Toast;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.media.MathHelpers;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.umeng.analytics.MobclickAgent;
import com.weather.widget.TabSelectListener;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import common.AnalyticsUtils;

import process.KillProcessTask;

import tabs.TabPagerAdapter;

import themestore.RadioCheckListener;

import toast.ToastUtils;

import ui.InsetsHelper;

import utils.IntentLauncher;

public class KKStoreTabHostActivity extends AppCompatActivity {
   public static boolean dialogShown = false;
   /**
    * Holds the three store pages; indices 0, 1 and 2 match the theme, wallpaper and mine radio
    * buttons, as the selection at the end of onCreate shows.
    */
   public ViewPager2 pager;
   /**
    * Registered at the end of onCreate with a PickVisualMedia contract; results go to a
    * TabSelectListener built with this activity and 1.
    */
   public ActivityResultLauncher pickMediaLauncher;
   /**
    * Ratio of the configured tab icon size to its base size, applied to each tab icon's minimum
    * width and height; for example 24dp over 20dp gives 1.2, so a 40px-wide icon gets a right
    * bound of 48.
    */
   public float scaleRatio;

   public RadioGroup tabGroup;
   /**
    * True only when the package name matches the one compared in onCreate; then the tab buttons
    * take alternative icons and a text color list from resources instead of tinted defaults.
    */
   public boolean isWinnerLauncher;
   /**
    * Set by initStoragePaths; if no external directory was ever found it stays null, which
    * onCreate reports with a toast.
    */
   public static String storageRoot;
   public TabPagerAdapter tabAdapter;
   /**
    * Tab name from EXTRA_TAB_STRING; null when the intent carries no such extra.
    */
   public String initialTab;
   public static String lastTabName = "";
   public static String tabName = "";

   /**
    * Prefers the app-specific external files directory and falls back to the shared external
    * storage root. Both branches derive themeDir from the root and the ThemePlay suffix, and
    * wallpaperDir from themeDir, so the two static paths always come from the same root.
    */
   public static void initStoragePaths(Context context) {
      File filesDir = context.getExternalFilesDir(null);
      StringBuilder builder;
      if (filesDir != null) {
         storageRoot = filesDir.getPath();
         builder = new StringBuilder();
         AnalyticsUtils.themeDir = MathHelpers.concat(builder, storageRoot, "/.ThemePlay/");
         StringBuilder wallpaperBuilder = new StringBuilder();
         AnalyticsUtils.wallpaperDir = MathHelpers.concat(wallpaperBuilder, AnalyticsUtils.themeDir, "/wallpaper/");
      } else {
         File storageDir = Environment.getExternalStorageDirectory();
         // With no external storage at all, the method returns and the static paths keep whatever
         // values they already had.
         if (storageDir == null) {
            return;
         }

         storageRoot = storageDir.getPath();
         builder = new StringBuilder();
         AnalyticsUtils.themeDir = MathHelpers.concat(builder, storageRoot, "/.ThemePlay/");
         builder = new StringBuilder();
         AnalyticsUtils.wallpaperDir = MathHelpers.concat(builder, AnalyticsUtils.themeDir, "/wallpaper/");
      }

   }

   /**
    * The child index is added only when positive; onCreate reads it with a default of 0, so 0 and
    * negative values behave the same.
    */
   public static void startWithTab(Context context, String tab, int childTab) {
      Intent intent = new Intent(context, KKStoreTabHostActivity.class);
      intent.putExtra("show_dialog_key", false);
      intent.putExtra("EXTRA_TAB_STRING", tab);
      if (childTab > 0) {
         intent.putExtra("EXTRA_TAB_CHILD_STRING", childTab);
      }

      try {
         context.startActivity(intent);
      } catch (Exception e) {
         // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity. A
         // failure on this second attempt is not caught and reaches the caller.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
      }

   }

   /**
    * Tints state drawables 0 and 1 with store_tab_icon using SRC_IN, which keeps each icon's alpha
    * shape and replaces its colors. When IntentLauncher.isAtLeastQ is set, getStateDrawable is
    * called directly and a third state, if present, gets the pressed color. Otherwise the method
    * is looked up through reflection, and any reflection failure leaves the icon untinted.
    */
   public final void tintStateDrawable(StateListDrawable stateDrawable) {
      int color = this.getResources().getColor(R.color.store_tab_icon);
      if (IntentLauncher.isAtLeastQ) {
         Drawable drawable = stateDrawable.getStateDrawable(0);
         if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
         }

         drawable = stateDrawable.getStateDrawable(1);
         if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
         }

         // Any exception while reading or tinting the third state is ignored, so the first two
         // tints stay applied.
         try {
            drawable = stateDrawable.getStateDrawable(2);
            if (drawable != null) {
               int otherColor = this.getResources().getColor(R.color.store_tab_icon_pressed);
               drawable.setColorFilter(new PorterDuffColorFilter(otherColor, PorterDuff.Mode.SRC_IN));
            }
         } catch (Exception e) {
         }
      } else {
         try {
            Method getStateDrawable = StateListDrawable.class.getMethod("getStateDrawable", Integer.TYPE);
            getStateDrawable.setAccessible(true);
            Object state = getStateDrawable.invoke(stateDrawable, 0);
            if (state instanceof Drawable) {
               Drawable first = (Drawable)state;
               first.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }

            state = getStateDrawable.invoke(stateDrawable, 1);
            if (state instanceof Drawable) {
               Drawable second = (Drawable)state;
               second.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
         } catch (NoSuchMethodException e) {
         } catch (InvocationTargetException e) {
         } catch (IllegalAccessException e) {
         }
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      AnalyticsUtils.onActivityCreate(this);
      super.onCreate(savedInstanceState);
      // EdgeToEdge lets content extend behind the system bars, which is why the root view's insets
      // are then handed to InsetsHelper.
      EdgeToEdge.enable(this);
      this.setContentView(R.layout.store_tab_host);
      View rootView = this.findViewById(R.id.store_root);
      if (rootView != null) {
         InsetsHelper.applyInsets(rootView, true);
      }

      // Paths are resolved on every creation; a null or empty root only shows a toast and the
      // activity carries on.
      initStoragePaths(this);
      if (TextUtils.isEmpty(storageRoot)) {
         ToastUtils.makeText(this, Toast.LENGTH_LONG, "SD card no ready, please check").show();
      }

      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      boolean winnerLauncher = true;
      Window window = this.getWindow();
      if (window != null) {
         window.setBackgroundDrawable(null);
      }

      // Dark status bar icons: MIUI first, then Meizu, then the platform flag
      statusBar: {
         Window miuiWindow = this.getWindow();
         if (miuiWindow != null) {
            Class windowClass = miuiWindow.getClass();

            try {
               Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
               Field darkModeField = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
               // The flag is a static field, so the object passed to getInt is ignored.
               int darkModeFlag = darkModeField.getInt(layoutParamsClass);
               Class[] paramTypes = new Class[2];
               Class intType = Integer.TYPE;
               paramTypes[0] = intType;
               paramTypes[1] = intType;
               Method setExtraFlags = windowClass.getMethod("setExtraFlags", paramTypes);
               Object[] args = new Object[2];
               Integer flag = darkModeFlag;
               args[0] = flag;
               args[1] = flag;
               setExtraFlags.invoke(miuiWindow, args);
               miuiWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
               miuiWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
               miuiWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
               // Success leaves the labeled block so the fallbacks do not also run; any reflection
               // failure falls through to the next approach.
               break statusBar;
            } catch (Exception e) {
            }
         }

         Window meizuWindow = this.getWindow();
         if (meizuWindow != null) {
            try {
               WindowManager.LayoutParams attributes = meizuWindow.getAttributes();
               Field darkIconField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
               Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
               darkIconField.setAccessible(true);
               meizuFlagsField.setAccessible(true);
               // ORs the dark-icon bit into the existing vendor flags so other bits already set
               // there are kept.
               int meizuFlags = darkIconField.getInt(null) | meizuFlagsField.getInt(attributes);
               meizuFlagsField.setInt(attributes, meizuFlags);
               meizuWindow.setAttributes(attributes);
               break statusBar;
            } catch (Exception e) {
            }
         }

         // Light status bar icons need API 23.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
         }
      }

      if (this.getIntent() != null) {
         this.getIntent().getBooleanExtra("show_dialog_key", false);
      }

      String packageName = this.getPackageName();
      // winnerLauncher starts true and is cleared unless the package name matches exactly.
      if (!"com.winner.launcher".equals(packageName)) {
         winnerLauncher = false;
      }

      this.isWinnerLauncher = winnerLauncher;
      this.initialTab = this.getIntent().getStringExtra("EXTRA_TAB_STRING");
      int childTab = this.getIntent().getIntExtra("EXTRA_TAB_CHILD_STRING", 0);
      this.pager = this.findViewById(R.id.store_pager);
      // With user input off, the page shown depends only on setCurrentItem calls.
      this.pager.setUserInputEnabled(false);
      this.tabAdapter = new TabPagerAdapter(this);
      Bundle args;
      // Only the requested tab gets a bundle. THEME and WALLPAPER carry the child index from the
      // intent, while MINE always gets 1 whatever the child index was.
      if (TextUtils.equals("THEME", this.initialTab)) {
         args = new Bundle();
         args.putInt("EXTRA_CURRENT_THEME", childTab);
         this.tabAdapter.themeArgs = args;
      }

      if (TextUtils.equals("WALLPAPER", this.initialTab)) {
         args = new Bundle();
         args.putInt("EXTRA_CURRENT_THEME", childTab);
         this.tabAdapter.wallpaperArgs = args;
      }

      if (TextUtils.equals("MINE", this.initialTab)) {
         args = new Bundle();
         args.putInt("EXTRA_CURRENT_THEME", 1);
         this.tabAdapter.mineArgs = args;
      }

      this.pager.setAdapter(this.tabAdapter);
      this.tabGroup = this.findViewById(R.id.store_tab_group);
      // The long-screen check runs once per process; the result is cached in IntentLauncher
      // statics and reused by later instances.
      if (!IntentLauncher.screenChecked) {
         IntentLauncher.screenChecked = true;
         IntentLauncher.isLongScreen = false;
         WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
         if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            int width = size.x;
            int height = size.y;
            int shortSide = Math.min(width, height);
            boolean longScreen;
            // Compares the long side to the short side of the real display size; for example
            // 1080x2160 gives 2.0, which is at least 1.97 and counts as long, while 1080x1920
            // gives about 1.78 and does not.
            if ((float)Math.max(width, height) / (float)shortSide >= 1.97F) {
               longScreen = true;
            } else {
               longScreen = false;
            }

            IntentLauncher.isLongScreen = longScreen;
         }
      }

      if (IntentLauncher.isLongScreen) {
         ((RelativeLayout.LayoutParams)this.tabGroup.getLayoutParams()).height = (int)this.getResources().getDimension(R.dimen.store_tab_bar_height_long);
      }

      // The listener is attached before the initial check calls below, so those calls also reach
      // it.
      this.tabGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
      Resources resources = this.getResources();
      float iconSize = resources.getDimension(R.dimen.store_tab_icon_size);
      float baseIconSize = resources.getDimension(R.dimen.store_tab_icon_base_size);
      // Used as the top edge of every tab icon's bounds, pushing the icon 2dp down.
      int topOffset = IntentLauncher.dpToPx(this, 2.0F);
      this.scaleRatio = iconSize / baseIconSize;
      RadioButton tabButton = this.findViewById(R.id.store_tab_theme);
      Drawable icon = resources.getDrawable(R.drawable.store_tab_theme_icon);
      // For the matching package, the icon and the text colors come from fixed resource ids and
      // nothing is tinted. Otherwise the default icon is cast to StateListDrawable, so that
      // resource must be a state list.
      if (this.isWinnerLauncher) {
         icon = resources.getDrawable(2131232833);
         XmlResourceParser colorXml = this.getResources().getXml(2131232835);

         try {
            tabButton.setTextColor(ColorStateList.createFromXml(this.getResources(), colorXml));
         } catch (Exception e) {
         }
         // The parser is closed even when building the color list fails, because that exception is
         // caught just above.
         colorXml.close();
      } else {
         this.tintStateDrawable((StateListDrawable)icon);
      }

      icon.setBounds(0, topOffset, (int)(icon.getMinimumWidth() * this.scaleRatio), (int)(icon.getMinimumHeight() * this.scaleRatio));
      // setCompoundDrawables draws with the bounds set on the previous line rather than the
      // drawable's intrinsic size.
      tabButton.setCompoundDrawables(null, icon, null, null);
      tabButton = this.findViewById(R.id.store_tab_wallpaper);
      icon = resources.getDrawable(R.drawable.store_tab_wallpaper_icon);
      if (this.isWinnerLauncher) {
         icon = resources.getDrawable(2131232840);
         XmlResourceParser colorXml = this.getResources().getXml(2131232835);

         try {
            tabButton.setTextColor(ColorStateList.createFromXml(this.getResources(), colorXml));
         } catch (Exception e) {
         }
         colorXml.close();
      } else {
         this.tintStateDrawable((StateListDrawable)icon);
      }

      icon.setBounds(0, topOffset, (int)(icon.getMinimumWidth() * this.scaleRatio), (int)(icon.getMinimumHeight() * this.scaleRatio));
      tabButton.setCompoundDrawables(null, icon, null, null);
      tabButton = this.findViewById(R.id.store_tab_mine);
      icon = resources.getDrawable(R.drawable.store_tab_mine_icon);
      if (this.isWinnerLauncher) {
         icon = resources.getDrawable(2131232763);
         XmlResourceParser colorXml = this.getResources().getXml(2131232835);

         try {
            tabButton.setTextColor(ColorStateList.createFromXml(this.getResources(), colorXml));
         } catch (Exception e) {
         }
         colorXml.close();
      } else {
         this.tintStateDrawable((StateListDrawable)icon);
      }

      icon.setBounds(0, topOffset, (int)(icon.getMinimumWidth() * this.scaleRatio), (int)(icon.getMinimumHeight() * this.scaleRatio));
      tabButton.setCompoundDrawables(null, icon, null, null);
      // A null tab opens the theme page; any value other than WALLPAPER or THEME, including MINE,
      // opens the mine page. Passing false switches pages without animation.
      String tab = this.initialTab;
      if (tab != null) {
         if (TextUtils.equals(tab, "WALLPAPER")) {
            this.tabGroup.check(R.id.store_tab_wallpaper);
            this.pager.setCurrentItem(1, false);
         } else if (!TextUtils.equals(this.initialTab, "THEME")) {
            this.tabGroup.check(R.id.store_tab_mine);
            this.pager.setCurrentItem(2, false);
         } else {
            this.tabGroup.check(R.id.store_tab_theme);
            this.pager.setCurrentItem(0, false);
         }
      } else {
         this.tabGroup.check(R.id.store_tab_theme);
         this.pager.setCurrentItem(0, false);
      }

      // registerForActivityResult has to be called before the activity is started, which holds
      // here inside onCreate.
      this.pickMediaLauncher = this.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new TabSelectListener(this, 1));
   }

   /**
    * Copies the hosted records before super.onDestroy, so the list as it stood before destruction
    * is still available afterwards. Once destroyed, it nulls the activity and window fields of the
    * resumed record and of each copied record, then clears mResumed. Finally it checks which
    * process it runs in.
    */
   @Override
   public final void onDestroy() {
      View decorView = null;
      List records;
      // Keep the hosted activity records so their references can be cleared after destroy
      if ((Object)this instanceof ActivityGroup) {
         LocalActivityManager localManager = ((ActivityGroup)(Object)this).getLocalActivityManager();
         if (localManager != null) {
            Class managerClass = localManager.getClass();

            try {
               Field arrayField = managerClass.getDeclaredField("mActivityArray");
               if (arrayField != null) {
                  arrayField.setAccessible(true);
                  List activityArray = (List)arrayField.get(localManager);
                  // A copy is taken so the loop after destruction does not depend on the manager's
                  // own list.
                  records = new ArrayList(activityArray);
               } else {
                  records = null;
               }
            } catch (Exception e) {
               records = null;
            }
         } else {
            records = null;
         }
      } else {
         records = null;
      }

      super.onDestroy();
      AnalyticsUtils.onActivityDestroy(this);
      if ((Object)this instanceof ActivityGroup) {
         LocalActivityManager localManager = ((ActivityGroup)(Object)this).getLocalActivityManager();
         if (localManager != null) {
            Class managerClass = localManager.getClass();

            try {
               Field resumedField = managerClass.getDeclaredField("mResumed");
               if (resumedField != null) {
                  resumedField.setAccessible(true);
                  Class<?> recordClass = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                  Object resumed = resumedField.get(localManager);
                  Field activityField = recordClass.getDeclaredField("activity");
                  if (activityField != null) {
                     activityField.setAccessible(true);
                     activityField.set(resumed, null);
                  }

                  Field windowField = recordClass.getDeclaredField("window");
                  if (windowField != null) {
                     windowField.setAccessible(true);
                     windowField.set(resumed, null);
                  }

                  // mResumed itself is cleared only after its record's fields have been nulled.
                  resumedField.set(localManager, null);
               }

               if (records != null && records.size() > 0) {
                  for (Object record : records) {
                     Class<?> recordClass = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                     Field activityField = recordClass.getDeclaredField("activity");
                     if (activityField != null) {
                        activityField.setAccessible(true);
                        activityField.set(record, null);
                     }

                     Field windowField = recordClass.getDeclaredField("window");
                     if (windowField != null) {
                        windowField.setAccessible(true);
                        windowField.set(record, null);
                     }
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      // Outside the main process, end this process once the activity is gone
      int myPid = android.os.Process.myPid();
      // Finds this process's name by matching its pid among running processes; if none matches,
      // processName stays null, which also differs from the package name and leads to the kill.
      List<ActivityManager.RunningAppProcessInfo> runningProcesses = ((ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
      String processName = null;
      if (runningProcesses != null) {
         for (ActivityManager.RunningAppProcessInfo info : runningProcesses) {
            if (info.pid == myPid) {
               processName = info.processName;
               break;
            }
         }
      }

      // Only a process named exactly after the package survives. Any other process posts
      // KillProcessTask on the decor view to run after 200 ms, or is killed at once when there is
      // no decor view.
      if (!TextUtils.equals(processName, this.getPackageName())) {
         if (this.getWindow() != null) {
            decorView = this.getWindow().getDecorView();
         }

         if (decorView != null) {
            decorView.postDelayed(new KillProcessTask(), 200L);
         } else {
            android.os.Process.killProcess(android.os.Process.myPid());
         }
      }
   }

   /**
    * Pause and resume are reported to the analytics agent in matching pairs.
    */
   @Override
   public final void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
   }

   @Override
   public final void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
   }

   @Override
   public final void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // Broadcasts each focus change under an action built from the package name; setPackage
      // limits delivery to receivers in this app's package.
      Intent intent = new Intent(this.getPackageName() + "_ACTION_FOCUS_STATE");
      intent.putExtra("has_focus", hasFocus);
      intent.setPackage(this.getApplication().getPackageName());
      this.sendBroadcast(intent);
   }
}
