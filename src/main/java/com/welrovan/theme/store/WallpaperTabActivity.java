/*
 * Shows the wallpaper store as three pages (latest wallpapers, the user's own wallpapers and
 * categories), each tied to a tab in a ThemeTab strip. onCreate builds the pages and picks the
 * first page from an intent extra. It also uses the package name to decide whether to show a logo
 * that links to a launcher-specific store. It then registers a receiver for online-wallpaper
 * broadcasts and requests configuration from WpaperConfigService. Lifecycle calls and activity
 * results are forwarded to the pages, and selectTab keeps the pager and strip on the same index.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import helper.ActivityHelper;
import helper.StoreState;

import app.pager.ThemePagerAdapter;

public class WallpaperTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    public int currentPage;

    public WallpaperLatestView latestView;
    public WallpaperCategoryView categoryView;

    public TabView tabView;
    public ThemeTab tabBar;
    public ViewPager viewPager;

    /**
     * The order of insertion sets the indices (0 latest, 1 my wallpapers, 2 category), which match
     * the tab indices.
     */
    public final ArrayList<ViewGroup> pageViews = new ArrayList<>();

    public boolean needsRefresh;

    public com.weather.widget.EventReceiver receiver;

    /**
     * True only when the package name matches one of the four launchers checked in onCreate.
     */
    public boolean showsLogo;

    public boolean isMiLauncher;

    public boolean isNote10Launcher;

    public boolean isPieLauncher;

    public ImageView logoView;

    /**
     * Static, so it holds the result of the most recent onCreate and is shared by all instances.
     */
    public static boolean isWinnerLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHelper.beforeCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_activity_tab);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        latestView = new WallpaperLatestView(this, null);
        latestView.onCreate();

        tabView = (TabView) LayoutInflater.from(this).inflate(R.layout.wallpaper_theme_fragment, null);
        tabView.onCreate();

        categoryView = new WallpaperCategoryView(this, null, 0);
        categoryView.onCreate();

        tabBar = findViewById(R.id.tab_indicator);
        viewPager = findViewById(R.id.launcher_theme_pager);

        pageViews.add(latestView);
        tabBar.addTab(0, getString(R.string.store_latest), () -> selectTab(0));

        pageViews.add(tabView);
        tabBar.addTab(1, getString(R.string.store_my_wallpapers), () -> selectTab(1));

        pageViews.add(categoryView);
        tabBar.addTab(2, getString(R.string.category), () -> selectTab(2));

        Intent intent = getIntent();
        int currentTheme = intent.getIntExtra("EXTRA_CURRENT_THEME", 0);

        // Only the value 1 opens the my-wallpapers page. Anything else, including the default 0
        // when the extra is missing, opens the latest page, so the category page is never first.
        if (currentTheme == 1) {
            currentPage = 1;
        } else {
            currentPage = 0;
        }

        viewPager.setAdapter(new ThemePagerAdapter(pageViews));
        viewPager.setCurrentItem(currentPage);
        tabBar.setCurrentTab(currentPage);

        // Both this activity and the strip are added as page listeners, so each swipe reaches both
        // selectTab and the strip.
        viewPager.addOnPageChangeListener(this);

        isPieLauncher = TextUtils.equals("launcher.pie.launcher", getPackageName());
        isMiLauncher = TextUtils.equals("launcher.mi.launcher.v2", getPackageName());
        isNote10Launcher = TextUtils.equals("launcher.note10.launcher", getPackageName());
        boolean isD3dLauncher = TextUtils.equals("launcher.d3d.launcher", getPackageName());

        //only special launcher has the logo
        showsLogo = isPieLauncher || isMiLauncher || isNote10Launcher || isD3dLauncher;

        isWinnerLauncher = TextUtils.equals("com.winner.launcher", getPackageName());

        logoView = findViewById(R.id.wallpaper_tab_logo);
        if (showsLogo) {
            logoView.setVisibility(View.VISIBLE);
            logoView.setOnClickListener(v -> {
                // The branches are tried in order. The final else can only be reached for the d3d
                // package, because showsLogo requires one of the four matches.
                if (isPieLauncher) {
                    Config.showPieStore(WallpaperTabActivity.this, "home_tab");
                } else if (isMiLauncher) {
                    Config.showMiStore(WallpaperTabActivity.this);
                } else if (isNote10Launcher) {
                    ThemeUtils.showActivity(WallpaperTabActivity.this, StoreUtils.import_module_store_note10);
                } else {
                    ThemeUtils.showActivity(WallpaperTabActivity.this, StoreUtils.import_module_store_d3d);
                }
            });
        }

        // Let the tab strip follow the pager
        viewPager.addOnPageChangeListener(tabBar);
        tabBar.attached = true;
        // Marks the strip as attached and places its indicator on the child at its currentIndex.
        tabBar.moveIndicator(tabBar.getChildAt(tabBar.currentIndex));

        // Unregistered in onDestroy; because it is not exported, other apps cannot deliver
        // broadcasts to it.
        receiver = new com.weather.widget.EventReceiver(this, 11);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);

        requestWallpaperConfig(this);
    }

    /**
     * Sends the stored new_wallpaper_version, or 0 if none is stored, to WpaperConfigService as an
     * explicit intent limited to this package. Any exception while starting the service is
     * swallowed, so callers never see it. The method is static so any Context can call it.
     */
    public static void requestWallpaperConfig(Context context) {
        try {
            int version = PreferenceManager.getDefaultSharedPreferences(context).getInt("new_wallpaper_version", 0);
            Intent configIntent = new Intent(context, WpaperConfigService.class);
            configIntent.setPackage(context.getPackageName());
            configIntent.setAction("com.kk.launcher.ACTION_GET_THEME_CONFIG");
            configIntent.putExtra("new_wallpaper_version", version);
            context.startService(configIntent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the my-wallpapers page, whatever the request code.
        tabView.onActivityResult(requestCode, resultCode, data);
    }

    public final void selectTab(int position) {
        // currentPage is set before setCurrentItem, so the onPageSelected call this triggers sees
        // the position as current and returns without repeating the work.
        if (currentPage != position && viewPager != null) {
            currentPage = position;
            viewPager.setCurrentItem(currentPage);
            tabBar.setCurrentTab(currentPage);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onBackPressed() {
        // When StoreState.finishOnBack is set, Back finishes the activity directly.
        if (StoreState.finishOnBack) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the latest and my-wallpapers pages, then the receiver, then notifies
        // ActivityHelper.
        super.onDestroy();
        if (latestView != null) latestView.onDestroy();
        if (tabView != null) tabView.onDestroy();
        unregisterReceiver(receiver);
        ActivityHelper.afterDestroy(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The my-wallpapers page gets its own onResume; MobclickAgent.onResume pairs with the
        // onPause call.
        if (tabView != null) {
            tabView.onResume();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (latestView != null) {
            latestView.onStart();
        }

        if (tabView != null) {
            tabView.onStart();
        }

        // Runs after the latest and my-wallpapers pages have been started, so a pending refresh
        // reloads the latest and category pages once, then clears the flag.
        if (needsRefresh) {
            latestView.update();
            categoryView.update();
            needsRefresh = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
