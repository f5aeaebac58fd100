/*
 * Hosts a three-page store screen for installed items: a theme page, an icon-pack page and a
 * wallpaper page, each tied to a tab in a ThemeTab strip. onCreate builds the pages and gives the
 * theme and icon-pack pages the applied theme. selectTab keeps the pager and the strip on the same
 * page. Lifecycle calls go down to the pages, and theme changes found on resume are pushed to
 * them. One broadcast receiver, registered for three actions, is released on destroy.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.ThemeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import helper.ActivityHelper;
import helper.StoreState;

import app.pager.ThemePagerAdapter;
import views.WallpaperCallback;
import views.WallpaperHandler;

public class MineTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    public static final int DEFAULT_TAB = 0;

    public int currentPage;

    public ThemeTab themeTab;
    public ViewPager viewPager;

    public TabView tabView;
    public MineIconPackView iconPackView;
    public MineWallpaperView wallpaperView;

    /**
     * The order of insertion sets the page index (0 theme, 1 icon pack, 2 wallpaper), which
     * matches the tab indices passed to addTab.
     */
    public final ArrayList<ViewGroup> pageViews = new ArrayList<>();

    /**
     * When true, the next onStart reloads two pages and clears the flag.
     */
    public boolean needsRefresh;

    /**
     * Holds the last theme value pushed to the pages; onResume compares against it.
     */
    public String appliedTheme;

    public ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHelper.beforeCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_tab);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        String cTheme = ThemeUtils.getCurrentTheme(this);
        // An empty result triggers one more identical lookup, and whatever that returns, possibly
        // still empty, becomes the applied theme.
        if (TextUtils.isEmpty(cTheme)) {
            cTheme = ThemeUtils.getCurrentTheme(this);
        }
        appliedTheme = cTheme;

        tabView = (TabView) LayoutInflater.from(this).inflate(R.layout.mine_fragment_theme, null);
        tabView.setApply(cTheme);
        tabView.onCreate();

        iconPackView = new MineIconPackView(this);
        iconPackView.context = this;
        LayoutInflater.from(this).inflate(R.layout.store_icon_pack_view, iconPackView, true);
        iconPackView.setApply(cTheme);
        iconPackView.onCreate();

        MineWallpaperView wallpaper = new MineWallpaperView(this);
        wallpaper.receiver = new com.weather.widget.EventReceiver(wallpaper, 6);
        wallpaper.callback = new WallpaperCallback(wallpaper, 0);
        wallpaper.handler = new WallpaperHandler(wallpaper);
        wallpaper.activity = this;
        wallpaper.init();
        wallpaperView = wallpaper;
        wallpaperView.onCreate();

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        themeTab = findViewById(R.id.tab_indicator);
        viewPager = findViewById(R.id.launcher_theme_pager);

        pageViews.add(tabView);
        themeTab.addTab(0, getString(R.string.store_theme), () -> selectTab(0));

        pageViews.add(iconPackView);
        themeTab.addTab(1, getString(R.string.store_iconpack), () -> selectTab(1));

        pageViews.add(wallpaperView);
        themeTab.addTab(2, getString(R.string.store_wallpaper), () -> selectTab(2));

        Intent intent = getIntent();
        // Only the value 1 opens the icon-pack page. Any other value, including the default 0,
        // opens the theme page, so the wallpaper page is never the first one shown.
        int currentTheme = intent.getIntExtra("EXTRA_CURRENT_THEME", DEFAULT_TAB);
        if (currentTheme == 1) {
            currentPage = 1;
        } else {
            currentPage = 0;
        }

        viewPager.setAdapter(new ThemePagerAdapter(pageViews));
        viewPager.setCurrentItem(currentPage);
        themeTab.setCurrentTab(currentPage);

        // ViewPager keeps the set listener and the added listeners separately, so both this
        // activity and the tab strip receive page events.
        viewPager.setOnPageChangeListener(this);
        // Let the tab strip follow the pager
        viewPager.addOnPageChangeListener(themeTab);
        themeTab.attached = true;
        themeTab.moveIndicator(themeTab.getChildAt(themeTab.currentIndex));

        // One receiver instance is registered for three actions and is not exported. The single
        // unregisterReceiver call in onDestroy removes all three registrations.
        receiver = new com.weather.widget.EventReceiver(this, 4);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("com.welrovan.themeaction_uninstalled_theme"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("com.welrovan.themeaction_installed_theme"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("action_download_and_apply_theme"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // The launcher has to be registered during onCreate, before the activity starts. The
        // picked image Uri, or null if the picker is cancelled, goes to the wallpaper page if that
        // page exists.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), openUri -> {
            MineWallpaperView wallpaperView = this.wallpaperView;
            if (wallpaperView != null) {
                wallpaperView.setWallpaperFromUri(openUri);
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * currentPage is set before setCurrentItem, so the onPageSelected callback this triggers finds
     * the position already current and returns. For example, tapping tab 2 on page 0 sets
     * currentPage to 2, the pager reports 2, and selectTab(2) does nothing.
     */
    public final void selectTab(int position) {
        if (currentPage != position && viewPager != null) {
            currentPage = position;
            viewPager.setCurrentItem(currentPage);
            themeTab.setCurrentTab(currentPage);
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

    /**
     * When StoreState.finishOnBack is set, Back just finishes this activity instead of running the
     * default handling.
     */
    @Override
    public final void onBackPressed() {
        if (StoreState.finishOnBack) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (tabView != null) tabView.onDestroy();
        if (iconPackView != null) iconPackView.onDestroy();
        if (wallpaperView != null) wallpaperView.onDestroy();

        unregisterReceiver(receiver);
        ActivityHelper.afterDestroy(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Theme changes made while the screen was away are picked up here. Only when the current
        // theme differs from appliedTheme do both pages get the new value and update.
        if (tabView != null) {
            String cTheme = ThemeUtils.getCurrentTheme(this);
            if (!TextUtils.equals(appliedTheme, cTheme)) {
                appliedTheme = cTheme;
                tabView.setApply(appliedTheme);
                tabView.update();
                if (iconPackView != null) {
                    iconPackView.setApply(appliedTheme);
                    iconPackView.update();
                }
            }
        }

        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (tabView != null) {
            tabView.onStart();
        }

        // needsRefresh forces one reload of the theme and icon-pack pages, then resets so later
        // starts skip it.
        if (needsRefresh) {
            tabView.update();
            iconPackView.update();
            needsRefresh = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
    /**
     * Kept so that onDestroy can unregister the receiver registered in onCreate.
     */
    public com.weather.widget.EventReceiver receiver;
}
