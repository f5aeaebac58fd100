/*
 * Shows the online theme store as two pages, the latest themes and the theme categories, each tied
 * to a ThemeTab strip. onCreate asks ThemeConfigService for configuration, measures the screen,
 * builds both pages and wires the pager and strip through selectTab. selectTab also shows the logo
 * on the first page and hides it on the second. A receiver for theme install and uninstall
 * broadcasts is registered in onCreate and released in onDestroy.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import broadcast.ThemeChangeReceiver;

import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import helper.ActivityHelper;
import helper.StoreState;

import app.pager.ThemePagerAdapter;

public class ThemeTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {


    public ThemeTab themeTab;
    public ViewPager viewPager;

    public ThemeLatestView latestView;
    public ThemeCategoryView categoryView;

    public int currentPage;

    public ImageView logoView;

    public ThemeChangeReceiver themeReceiver;

    /**
     * Static, so all instances share it; this class only ever sets it to true.
     */
    public static boolean isSmallScreen = false;

    public boolean isWinnerLauncher;

    public final ArrayList<ViewGroup> pageViews = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_activity_tab);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The stored config version, or 0 if none is stored, goes with the request. Any exception
        // from starting the service is swallowed so the screen still opens.
        try {
            int version = PreferenceManager.getDefaultSharedPreferences(this).getInt("extra_theme_version", 0);
            Intent intent = new Intent(this, ThemeConfigService.class);
            intent.setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
            intent.putExtra("extra_theme_version", version);
            startService(intent);
        } catch (Exception ignored) {}

        // Flag screens whose diagonal is under 4.1 inches
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int width = display.getWidth();
        int height = display.getHeight();
        // Dividing the pixel diagonal by density gives inches. For example, 480 by 800 at 240 dpi
        // gives about 933 pixels, and 933 / 240 ≈ 3.89, which is under 4.1, so the screen counts
        // as small.
        float diagonal = (float) Math.sqrt(height * height + width * width);
        if (diagonal / dm.densityDpi < 4.1) {
            isSmallScreen = true;
        }

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        ThemeUtils.getCurrentTheme(this);

        latestView = new ThemeLatestView(this, null);
        latestView.onCreate();

        categoryView = new ThemeCategoryView(this, null, 0);
        categoryView.onCreate();

        isWinnerLauncher = TextUtils.equals("com.winner.launcher",
                getPackageName());

        themeTab = findViewById(R.id.tab_indicator);
        viewPager = findViewById(R.id.launcher_theme_pager);

        logoView = findViewById(R.id.theme_tab_logo);

        if (isWinnerLauncher) {
            // For this package only, the logo is tinted with the theme colour; mutate keeps the
            // tint off other users of the same drawable state.
            Drawable drawable = logoView.getDrawable().mutate();
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.theme_color));
            logoView.setImageDrawable(drawable);
        }

        pageViews.add(latestView);
        themeTab.addTab(0, getString(R.string.category_new_theme), () -> selectTab(0));

        pageViews.add(categoryView);
        themeTab.addTab(1, getString(R.string.category_theme), () -> selectTab(1));

        // This screen ignores intent extras and always opens on the latest page.
        currentPage = 0;
        viewPager.setAdapter(new ThemePagerAdapter(pageViews));
        viewPager.setCurrentItem(currentPage);
        themeTab.setCurrentTab(currentPage);

        viewPager.setOnPageChangeListener(this);
        // Let the tab strip follow the pager
        viewPager.addOnPageChangeListener(themeTab);
        themeTab.attached = true;
        themeTab.moveIndicator(themeTab.getChildAt(themeTab.currentIndex));

        logoView.setOnClickListener(v -> {
            Config.showThemeActivity(ThemeTabActivity.this);
        });

        themeReceiver = new ThemeChangeReceiver(this, 5);
        // One filter carries both the install and uninstall actions, so a single registration
        // covers them.
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        filter.addAction("com.welrovan.themeaction_installed_theme");
        ContextCompat.registerReceiver(this, themeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * currentPage is updated before setCurrentItem, so the onPageSelected call this triggers finds
     * nothing to change. The logo step runs even when the page is unchanged: the logo is visible
     * on page 0 and gone on page 1, as long as that page's view exists.
     */
    public final void selectTab(int position) {
        if (currentPage != position && viewPager != null) {
            currentPage = position;
            viewPager.setCurrentItem(currentPage);
            themeTab.setCurrentTab(currentPage);
        }
        if (position == 0 && latestView != null) {
            logoView.setVisibility(View.VISIBLE);
        }
        if (position == 1 && categoryView != null) {
            logoView.setVisibility(View.GONE);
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
        // When StoreState.finishOnBack is set, Back finishes the activity outright.
        if (StoreState.finishOnBack) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the latest page and the receiver, then notifies ActivityHelper.
        super.onDestroy();

        if (latestView != null) latestView.onDestroy();
        unregisterReceiver(themeReceiver);

        ActivityHelper.afterDestroy(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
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
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

}
