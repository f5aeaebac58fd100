/*
 * Shows a row of theme cards during the welcome flow, tracks which card is selected, and applies
 * that theme when the go button is tapped. onFinishInflate builds the card list from build flags,
 * inflates one data-bound item per card and selects the first; on the IS_13_LAUNCHER build it also
 * hands prepareIconCache to TaskRunner, which gathers dock shortcuts and posts bindPreviewItems
 * back through mGo to fill each card's icon grid. A go click shows the brother view, runs
 * switchTheme and removes this view from its parent. switchTheme and onClick reach the launcher
 * through mLauncher, which setLauncher assigns. mDetached and ThemeStateHolder.instance are shared
 * with the background task under one lock.
 */
package com.zalmerix.launcher.welcomeguide;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.ThemeDataStore;
import com.lib.liveeffect.LiveEffectGLSurfaceView;
import com.lib.liveeffect.LiveEffectSurfaceView;
import com.zalmerix.launcher.AppInfo;
import com.zalmerix.launcher.IconCache;
import com.zalmerix.launcher.Insettable;
import com.zalmerix.launcher.Launcher;
import com.zalmerix.launcher.LauncherAppState;
import com.zalmerix.launcher.LauncherProvider;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.ShortcutInfo;
import com.zalmerix.launcher.Utilities;
import com.zalmerix.launcher.compat.LauncherActivityInfoCompat;
import com.zalmerix.launcher.compat.LauncherAppsCompat;
import com.zalmerix.launcher.compat.UserHandleCompat;
import com.zalmerix.launcher.databinding.ThemeChooseItemLayoutBinding;
import com.zalmerix.launcher.dragndrop.DragLayer;
import com.zalmerix.launcher.graphics.LauncherPreviewRenderer;
import com.zalmerix.launcher.theme.LauncherThemeUtil;
import com.zalmerix.launcher.util.Themes;
import com.zalmerix.launcher.views.RippleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.effect.EffectConfig;

import bitmap.BitmapUtils;

import prefs.LiveEffectPrefs;

import preview.ThemeStateHolder;

import core.TaskRunner;

import settings.LauncherPrefs;

import wallpaper.BuiltInWallpapers;

/**
 * Root of the theme picker; as an Insettable it turns the window insets it receives into its own
 * padding, so the cards stay clear of the system bars.
 */
public class ThemeChooseView extends ConstraintLayout implements Insettable, View.OnClickListener {

    /**
     * One theme card: name and themePreviewId are resource ids, themePkg is the key compared in
     * switchTheme and onFinishInflate, and binding stays null until onFinishInflate inflates the
     * card.
     */
    final static class ThemeChooseBean {
        final int name;
        final String themePkg;
        final int themePreviewId;
        ThemeChooseItemLayoutBinding binding;

        public ThemeChooseBean(int name, String themePkg, int themePreviewId) {
            this.name = name;
            this.themePkg = themePkg;
            this.themePreviewId = themePreviewId;
        }
    }

    /**
     * View hidden by setBrother and made visible again when go is clicked, even if this view has
     * already lost its parent.
     */
    private View brother;
    /** Set once this view has left the window; prepareIconCache then sets no holder. */
    private boolean mDetached;
    private final Context mContext;
    /**
     * Held weakly so the picker does not keep the launcher alive; when get() returns null, onClick
     * falls back to post and switchTheme returns without applying anything.
     */
    private WeakReference<Launcher> mLauncher;
    private RippleView mGo;
    private LinearLayout mItemContainer;
    /**
     * Binding of the single selected card; onFinishInflate points it at the first card and it is
     * null only when no cards were built.
     */
    ThemeChooseItemLayoutBinding mSelectedBinding;
    /**
     * Cards in display order; bindPreviewItems reads it from the posted task, after
     * onFinishInflate has filled it.
     */
    private ArrayList<ThemeChooseBean> mThemeChooseBean;

    public ThemeChooseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so the built-in wallpaper resources are loaded again if the view
        // is reattached.
        BuiltInWallpapers.loadResources(getResources());
        BuiltInWallpapers.prepareResources(getResources());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses the same lock as prepareIconCache, so setting the flag and clearing the holder
        // cannot interleave with its check-and-create; once detached, no new holder appears.
        synchronized (ThemeStateHolder.class) {
            mDetached = true;
            ThemeStateHolder.instance = null;
        }
    }

    @Override
    public void setInsets(Rect insets) {
        setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mThemeChooseBean = new ArrayList<>();
        // The card set depends on the build flags; with neither flag set the list stays empty, no
        // card is selected, and switchTheme does nothing because mSelectedBinding stays null.
        if (Utilities.IS_LOVE_LAUNCHER) {
            mThemeChooseBean.add(new ThemeChooseBean(R.string.love_color, "com.zalmerix.launcher.love_color",
                    R.drawable.preview_love_color));
            mThemeChooseBean.add(new ThemeChooseBean(R.string.love_lux, "com.zalmerix.launcher.love_lux",
                    R.drawable.preview_love_lux));
            mThemeChooseBean.add(new ThemeChooseBean(R.string.love_biz, "com.zalmerix.launcher.love_biz",
                    R.drawable.preview_love_biz));
            mThemeChooseBean.add(new ThemeChooseBean(R.string.love_shine, "com.zalmerix.launcher.love_shine",
                    R.drawable.preview_love_shine));
            mThemeChooseBean.add(new ThemeChooseBean(R.string.love_simple, "com.zalmerix.launcher.love_simple",
                    R.drawable.preview_love_simple));
        } else if (Utilities.IS_13_LAUNCHER) {
            mThemeChooseBean.add(new ThemeChooseBean(R.string.default_colour, "com.welrovan.theme.wallpaper_adapter",
                    R.drawable.preview_default_colour));
            mThemeChooseBean.add(new ThemeChooseBean(R.string.theme_13, "com.welrovan.theme.internal_13",
                    R.drawable.preview_default));
        }
        mGo = findViewById(R.id.theme_choose_go);
        mItemContainer = findViewById(R.id.theme_choose_item_container);
        Context context = mContext;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Card width is 70% of 55% of the screen height, truncated twice; for a height of 2400 px
        // that is 1320, then 924 px.
        int width = (int) (0.7f * (int) (displayMetrics.heightPixels * 0.55));
        if (Utilities.IS_13_LAUNCHER) {
            // On this build the width is half the shorter screen side instead, e.g. 540 px on a
            // 1080 by 2400 screen.
            width = (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.5f);
        }
        for (int i = 0, loveSize = mThemeChooseBean.size(); i < loveSize; i++) {
            ThemeChooseBean chooseBean = mThemeChooseBean.get(i);
            // colors[0] is filled with the checked color and colors[1] with the normal one,
            // matching the order of the states array below.
            int[] colors = new int[2];
            ThemeChooseItemLayoutBinding binding = DataBindingUtil.inflate(layoutInflater,
                    R.layout.theme_choose_item_layout, mItemContainer, false, null);
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            mItemContainer.addView(binding.themeChooseItem, lp);
            chooseBean.binding = binding;
            ThemeChooseItemView itemView = binding.themeChooseItem;
            itemView.setOnClickListener(ThemeChooseView.this);
            itemView.mThemeChooseBean = chooseBean;
            itemView.mItemLayoutBinding = binding;
            colors[0] = itemView.getResources().getColor(R.color.theme_choose_checked);
            // The empty state set matches every state, so it must stay last or the checked color
            // would never be chosen.
            int[][] states = {{android.R.attr.state_checked}, new int[0]};
            colors[1] = itemView.getResources().getColor(R.color.theme_choose_normal);
            ColorStateList checkboxTint = new ColorStateList(states, colors);
            itemView.mItemLayoutBinding.themeChooseItemContainerCheckbox.setBackgroundTintList(checkboxTint);
            itemView.mItemLayoutBinding.themeChooseItemContainerTv.setText(chooseBean.name);
            itemView.mItemLayoutBinding.themeChooseItemContainerIv.setImageResource(chooseBean.themePreviewId);
            // Rounds the preview image with a 12 dp radius converted to pixels for this display.
            itemView.mItemLayoutBinding.themeChooseItemContainerIv.cornerRadius = Utilities.pxFromDp(12.0f,
                    itemView.getResources().getDisplayMetrics());
            itemView.mItemLayoutBinding.themeChooseItemContainerIv.roundCorners = true;
            itemView.setSelected(false);
            String themePkg = chooseBean.themePkg;
            // This card shows the system wallpaper and keeps its resource title; continue skips
            // the subtitle handling below.
            if (TextUtils.equals("com.welrovan.theme.internal_13", themePkg)) {
                itemView.showSysWallpaper = true;
                continue;
            }
            // This card's title and subtitle are replaced with fixed text, and the subtitle is
            // made visible.
            if (TextUtils.equals("com.welrovan.theme.wallpaper_adapter", themePkg)) {
                binding.themeChooseItemContainerTv.setText("Android 13 Color");
                TextView subtitle = binding.themeChooseItemContainerTv2;
                subtitle.setText("Theme");
                subtitle.setVisibility(VISIBLE);
            }
        }

        if (Utilities.IS_13_LAUNCHER) {
            // Gets a LauncherAppState for a PreviewContext wrapped in the all-apps style;
            // prepareIconCache themes its icon cache for the previews.
            ContextThemeWrapper contextWrapper = new ContextThemeWrapper(getContext(), R.style.AppTheme_AllApps);
            LauncherAppState.getIDP(getContext());
            LauncherPreviewRenderer.PreviewContext previewContext = new LauncherPreviewRenderer.PreviewContext(contextWrapper);
            LauncherAppState appState = LauncherAppState.INSTANCE.get(previewContext);
            // prepareIconCache reports back only through mGo.post, so the card grids stay empty
            // until that task finishes.
            TaskRunner.execute(() -> prepareIconCache(this, appState));
        }
        // The first card starts selected, so a go click without any card tap applies the first
        // theme.
        if (mThemeChooseBean.size() > 0) {
            mThemeChooseBean.get(0).binding.themeChooseItem.setSelected(true);
            mSelectedBinding = mThemeChooseBean.get(0).binding;
        }

        mGo.setOnClickListener(this);
    }

    /**
     * Hides the given layer until go is clicked; if that layer already has a bottom inset, the
     * scroller's padding is removed.
     */
    public void setBrother(DragLayer permissionView) {
        brother = permissionView;
        permissionView.setVisibility(GONE);
        if (brother instanceof DragLayer && ((DragLayer) brother).getInsets().bottom > 0) {
            View itemsScroller = findViewById(R.id.theme_items_scroller);
            if (itemsScroller != null)
                itemsScroller.setPadding(0, 0, 0, 0);
        }
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = new WeakReference<>(launcher);
    }

    /**
     * Handles two sources: the go button and any theme card; clicks from other views are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == mGo) {
            Launcher launcher = mLauncher.get();
            if (launcher != null) {
                // The parent is read when the runnable runs; switching and removal happen only if
                // the view still has a parent, and a failed removal is printed and ignored.
                launcher.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ViewGroup rootParent = (ViewGroup) getParent();
                        brother.setVisibility(VISIBLE);

                        if (rootParent != null) {
                            switchTheme();
                            setVisibility(GONE);
                            try {
                                rootParent.removeView(ThemeChooseView.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                // Without a launcher the same steps are queued on this view; switchTheme then
                // returns early, so only the view swap takes effect.
                post(new Runnable() {

                    @Override
                    public void run() {
                        ViewGroup rootParent = (ViewGroup) getParent();
                        brother.setVisibility(VISIBLE);

                        if (rootParent != null) {
                            switchTheme();
                            setVisibility(GONE);
                            try {
                                rootParent.removeView(ThemeChooseView.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else if (v instanceof ThemeChooseItemView) {
            // A tap on the already selected card changes nothing.
            if (mSelectedBinding != null && mSelectedBinding.themeChooseItem == v) {
                return;
            }
            // The new card is selected before the old one is cleared, and the binding is swapped
            // last, so one card is selected at a time.
            v.setSelected(true);
            if (mSelectedBinding != null) {
                mSelectedBinding.themeChooseItem.setSelected(false);
            }
            mSelectedBinding = ((ThemeChooseItemView) v).mItemLayoutBinding;
        }
    }

    /**
     * Applies the selected card in one of three ways: on IS_13_LAUNCHER it stores the package and
     * restarts; for the love_color card it sets wallpaper and live effect; otherwise it broadcasts
     * apply and accent requests.
     */
    public void switchTheme() {
        Launcher launcher = mLauncher.get();
        if (launcher == null) {
            return;
        }
        if (mSelectedBinding != null) {
            if (Utilities.IS_13_LAUNCHER) {
                ThemeDataStore.setThemeFileName(mContext, "");
                // Persists the chosen theme package so it is read after the restart below.
                ThemeDataStore.setThemePackageName(mContext, mSelectedBinding.themeChooseItem.mThemeChooseBean.themePkg);
                if (TextUtils.equals("com.welrovan.theme.wallpaper_adapter", mSelectedBinding.themeChooseItem.mThemeChooseBean.themePkg)) {
                    // getIdentifier returns 0 when no drawable has that name, so the wallpaper
                    // step is skipped then.
                    int resId = getResources().getIdentifier("wallpaper_internal_1", "drawable",
                            mContext.getPackageName());
                    if (resId > 0) {
                        BuiltInWallpapers.applyWallpaper(mContext,
                                getResources(), resId);
                    }
                }
                // Restart the launcher process so the new theme is loaded
                new Handler().postDelayed(() -> {
                    LauncherAppState.getInstance(mContext).getIconCache().clearAndDestroy();
                    Utilities.processKillSelf(mContext);
                }, 1000);
            } else if (TextUtils.equals("com.zalmerix.launcher.love_color", mSelectedBinding.themeChooseItem.mThemeChooseBean.themePkg)) {
                Resources resources = launcher.getResources();
                int resId = resources.getIdentifier("wallpaper_recommend_color", "drawable",
                        "com.zalmerix.launcher");
                if (resId > 0) {
                    // The returned point is stored only on two device brands and only when the
                    // wallpaper call gave one.
                    PointF pointF = Themes.setWallpaperByResId(launcher,
                            resources, resId);
                    if (pointF != null) {
                        if (TextUtils.equals("huawei", Build.BRAND.toLowerCase())
                                || TextUtils.equals("honor", Build.BRAND.toLowerCase())) {
                            LauncherPrefs.huaweiSaveWallpaperPoint(launcher, pointF);
                        }
                    }
                }
                // The effect name is saved first, then read back from prefs below to find its
                // config.
                LiveEffectPrefs.setLiveEffectName(launcher, "rock_music");
                LiveEffectSurfaceView liveEffectSurfaceView = launcher.getLiveEffectSurfaceView();
                LiveEffectGLSurfaceView liveEffectGLSurfaceView = launcher.getLiveEffectView();
                // The effect is applied only when both surfaces exist; otherwise only the saved
                // name changes.
                if (liveEffectSurfaceView != null && liveEffectGLSurfaceView != null) {
                    ArrayList effectList = BitmapUtils.getEffectList();
                    EffectConfig config = BitmapUtils.findEffect(LiveEffectPrefs.getLiveEffectName(launcher), effectList);
                    liveEffectSurfaceView.setEffect(config);
                    liveEffectGLSurfaceView.applyEffect(config);
                }
            } else {
                String pkg = mSelectedBinding.themeChooseItem.mThemeChooseBean.themePkg;
                // Skips both broadcasts when the chosen package is already the current theme.
                if (TextUtils.equals(pkg, LauncherThemeUtil.getThemePackageName(mContext, false))) {
                    return;
                }
                // Both intents are limited to this app's package: the first applies the theme, the
                // second updates the accent for the same package.
                Intent intent = new Intent("com.zalmerix.launcher.ACTION_APPLY_THEME");
                intent.putExtra("EXTRA_THEME_FILE_NAME", "");
                intent.putExtra("EXTRA_THEME_PKG", pkg);
                intent.putExtra("EXTRA_THEME_NAME", "");
                intent.setPackage(getContext().getPackageName());
                launcher.sendBroadcast(intent);
                intent = new Intent("com.zalmerix.launcher.ACTION_UPDATE_ACCENT");
                intent.putExtra("EXTRA_THEME_PKG", pkg);
                intent.setPackage(getContext().getPackageName());
                launcher.sendBroadcast(intent);
            }
        }
    }

    public interface OnCompleteListener {
    }

    public OnCompleteListener mOnCompleteListener;

    /**
     * Fills each card's preview grid with the dock shortcuts; it runs on the view's thread through
     * the post in prepareIconCache.
     */
    public static void bindPreviewItems(ThemeChooseView view,
                                        ArrayList<ShortcutInfo> dockIconInfos,
                                        IconCache defaultCache,
                                        LauncherAppState appState) {
        for (ThemeChooseBean chooseBean : view.mThemeChooseBean) {
            ThemeChooseItemLayoutBinding binding = chooseBean.binding;
            ThemeChooseItemView itemView = binding.themeChooseItem;
            // The system-wallpaper card takes the shortcuts as given, with icons from the default
            // cache; every other card gets fresh ShortcutInfo objects resolved through the themed
            // cache of appState.
            IconCache themeCache = itemView.showSysWallpaper ? defaultCache : appState.getIconCache();
            // Cleared first so a repeated bind replaces the list rather than adding to it.
            itemView.shortcutInfos.clear();
            if (!itemView.showSysWallpaper) {
                for (ShortcutInfo shortcutInfo : dockIconInfos) {
                    itemView.shortcutInfos.add(new ShortcutInfo(shortcutInfo.getTargetComponent(),
                            themeCache));
                }
            } else {
                itemView.shortcutInfos.addAll(dockIconInfos);
            }
            ThemeChooseItemView.PreviewAdapter adapter = new ThemeChooseItemView.PreviewAdapter(itemView);
            binding.themePreviewRv.setAdapter(adapter);
            // Four columns with reverseLayout true, so rows fill from the bottom of the grid.
            binding.themePreviewRv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4,
                    RecyclerView.VERTICAL, true));
            binding.themePreviewRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                int iconSize = (int) (28 * view.mContext.getResources().getDisplayMetrics().density);

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Vertical gap equals the horizontal free space spread over five gaps; at
                    // width 540 px and density 3 the icon is 84 px, so (540 - 336) / 5 gives 40 px
                    // above and below.
                    int offset = (int) ((parent.getWidth() - (iconSize * 4)) / 5f);
                    outRect.top = offset;
                    outRect.bottom = offset;
                }
            });
        }
    }

    /**
     * Themes appState's icon cache for the preview, builds the dock shortcut list, then posts
     * bindPreviewItems back through mGo.
     */
    public static void prepareIconCache(ThemeChooseView view, LauncherAppState appState) {
        // The cache of the existing main LauncherAppState, used for the system-wallpaper card and
        // for the default dock apps below.
        IconCache defaultCache = LauncherAppState.INSTANCE.getNoCreate().getIconCache();
        IconCache recommendCache = appState.getIconCache();
        // Marks the preview cache as switched to the wallpaper-adapter theme, so icons it resolves
        // look like that theme.
        recommendCache.setThemePackage("com.welrovan.theme.wallpaper_adapter");
        recommendCache.mHadChangeTheme = true;
        // Loads the preview wallpaper bitmap; the result is not kept
        ((BitmapDrawable) view.getResources().getDrawable(R.drawable.preview_default_colour)).getBitmap();
        // The holder is created before the cache calls below and lives until this view is
        // detached; once it is, none is created.
        synchronized (ThemeStateHolder.class) {
            if (!view.mDetached) ThemeStateHolder.instance = new ThemeStateHolder();
        }
        appState.getIconCache().setTempIconCache();
        appState.getIconCache().updateColorAdapterPreview();

        Context context = view.mContext;
        // Favorited shortcuts form the base list; the default dock apps below are inserted in
        // front of them.
        ArrayList<ShortcutInfo> dockIconInfos = LauncherProvider.loadFavoritedShortcut(context);

        // ComponentName.toString yields the ComponentInfo{pkg/cls} form, so the wrapper is
        // stripped before parsing; unflattenFromString returns null for a string without a slash,
        // which skips this app.
        ComponentName defaultDockBrowser = ComponentName.unflattenFromString(com.welrovan.theme.ThemeDataStore.getDefaultDockCN(context,
                "default_browser_cn").replace("ComponentInfo{", "").replace("}", ""));
        IconCache defaultCache_ = LauncherAppState.INSTANCE.getNoCreate().getIconCache();
        if (defaultDockBrowser != null) {
            // Only an activity whose component matches exactly is used; its title and icon come
            // from the default cache and it goes to index 0.
            List<LauncherActivityInfoCompat> launcherActivityInfoCompats =
                    LauncherAppsCompat.getInstance(context).getActivityList(defaultDockBrowser.getPackageName(), UserHandleCompat.myUserHandle().getUser());
            if (launcherActivityInfoCompats != null && launcherActivityInfoCompats.size() > 0) {
                for (LauncherActivityInfoCompat activityInfoCompat : launcherActivityInfoCompats) {
                    if (defaultDockBrowser.equals(activityInfoCompat.getComponentName())) {
                        AppInfo appInfo = new AppInfo(context, activityInfoCompat, android.os.Process.myUserHandle());
                        defaultCache_.getTitleAndIcon(appInfo, activityInfoCompat, false);
                        dockIconInfos.add(0, new ShortcutInfo(appInfo));
                        break;
                    }
                }
            }
        }

        // Same lookup for the camera; inserting at index 0 puts it ahead of the browser.
        ComponentName defaultDockCamera = ComponentName.unflattenFromString(com.welrovan.theme.ThemeDataStore.getDefaultDockCN(context,
                "default_camera_cn").replace("ComponentInfo{", "").replace("}", ""));
        if (defaultDockCamera != null) {
            List<LauncherActivityInfoCompat> launcherActivityInfoCompats =
                    LauncherAppsCompat.getInstance(context).getActivityList(defaultDockCamera.getPackageName(), UserHandleCompat.myUserHandle().getUser());
            if (launcherActivityInfoCompats != null && launcherActivityInfoCompats.size() > 0) {
                for (LauncherActivityInfoCompat activityInfoCompat : launcherActivityInfoCompats) {
                    if (defaultDockCamera.equals(activityInfoCompat.getComponentName())) {
                        AppInfo appInfo = new AppInfo(context, activityInfoCompat, android.os.Process.myUserHandle());
                        defaultCache_.getTitleAndIcon(appInfo, activityInfoCompat, false);
                        dockIconInfos.add(0, new ShortcutInfo(appInfo));
                        break;
                    }
                }
            }
        }

        // Same lookup for messaging, placed ahead of camera and browser.
        ComponentName defaultDockSms = ComponentName.unflattenFromString(com.welrovan.theme.ThemeDataStore.getDefaultDockCN(context,
                "default_sms_cn").replace("ComponentInfo{", "").replace("}", ""));
        if (defaultDockSms != null) {
            List<LauncherActivityInfoCompat> launcherActivityInfoCompats =
                    LauncherAppsCompat.getInstance(context).getActivityList(defaultDockSms.getPackageName(), UserHandleCompat.myUserHandle().getUser());
            if (launcherActivityInfoCompats != null && launcherActivityInfoCompats.size() > 0) {
                for (LauncherActivityInfoCompat activityInfoCompat : launcherActivityInfoCompats) {
                    if (defaultDockSms.equals(activityInfoCompat.getComponentName())) {
                        AppInfo appInfo = new AppInfo(context, activityInfoCompat, android.os.Process.myUserHandle());
                        defaultCache_.getTitleAndIcon(appInfo, activityInfoCompat, false);
                        dockIconInfos.add(0, new ShortcutInfo(appInfo));
                        break;
                    }
                }
            }
        }

        // Dialer is inserted last at index 0, so the final order is dialer, messaging, camera,
        // browser, then the favorites.
        ComponentName defaultDockPhone = ComponentName.unflattenFromString(com.welrovan.theme.ThemeDataStore.getDefaultDockCN(context, "default_dialer_cn").replace("ComponentInfo{", "").replace("}", ""));
        if (defaultDockPhone != null) {
            List<LauncherActivityInfoCompat> launcherActivityInfoCompats =
                    LauncherAppsCompat.getInstance(context).getActivityList(defaultDockPhone.getPackageName(), UserHandleCompat.myUserHandle().getUser());
            if (launcherActivityInfoCompats != null && launcherActivityInfoCompats.size() > 0) {
                for (LauncherActivityInfoCompat activityInfoCompat : launcherActivityInfoCompats) {
                    if (defaultDockPhone.equals(activityInfoCompat.getComponentName())) {
                        AppInfo appInfo = new AppInfo(context, activityInfoCompat, android.os.Process.myUserHandle());
                        defaultCache_.getTitleAndIcon(appInfo, activityInfoCompat, false);
                        dockIconInfos.add(0, new ShortcutInfo(appInfo));
                        break;
                    }
                }
            }
        }
        // Posting to mGo moves the binding onto the view's UI thread.
        view.mGo.post(() ->
                bindPreviewItems(view, dockIconInfos, defaultCache, appState));
    }
}
