/*
 * Runs the home screen and connects its parts. onCreate takes the shared model, icon cache and
 * device profile from LauncherAppState, builds at least two pages, queues the bind of stored
 * items, registers the theme receiver and loads all apps on the model's worker thread. The static
 * helpers below give the theme receiver access to private state. Static flags carry theme requests
 * across recreate, and their order matters: a theme sets mNeedRestart, onResume turns that into
 * mNeedChangeThemeBeforeRecreate and recreates, and the next onCreate resets the icon cache.
 */
package com.zalmerix.launcher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.lib.liveeffect.LiveEffectGLSurfaceView;
import com.lib.liveeffect.LiveEffectSurfaceView;
import com.zalmerix.launcher.allapps.AllAppsContainerView;
import com.zalmerix.launcher.desktopshape.PageShapeContainerView;
import com.zalmerix.launcher.dragndrop.DragLayer;
import com.zalmerix.launcher.effect.AccordianEffect;
import com.zalmerix.launcher.effect.IEffect;
import com.zalmerix.launcher.effect.StandardEffect;
import com.zalmerix.launcher.effect.WaveEffect;
import com.zalmerix.launcher.theme.LauncherThemeUtil;
import com.zalmerix.launcher.util.Themes;
import com.zalmerix.launcher.views.LiveStickerView;
import com.zalmerix.launcher.views.Wallpaper3dHost;
import com.zalmerix.launcher.wallpaperrecommendation.WallpaperRecommendHelper;
import com.zalmerix.launcher.welcomeguide.ThemeChooseView;

import java.util.ArrayList;
import java.util.Calendar;

import app.effect.EffectConfig;
import app.launcher.task.MultiTaskRunnable;
import bitmap.BitmapUtils;
import colors.WallpaperColorManager;
import prefs.LiveEffectPrefs;

/**
 * The home screen (MAIN/HOME activity): the workspace pages inside the drag layer, the all-apps
 * drawer, the first-run welcome guide over them, and the theme receiver that applies themes and
 * wallpaper changes while it runs.
 */
public class Launcher extends AppCompatActivity implements LauncherModel.Callbacks, View.OnClickListener {
    /**
     * The request code for the tool box, matched again in onActivityResult.
     */
    static final int REQUEST_TOOLBOX = 1;
    static final String PREF_THEME_CHOOSE_SHOWN = "pref_theme_choose_shown";
    static final String PREF_PAGE_EFFECT = "pref_desktop_page_effect";

    /** Set when a theme was applied; app icons are made anew before the next recreate. */
    public static boolean mNeedChangeThemeBeforeRecreate;
    /** Set when a theme needs the launcher made anew; done when it comes back to the front. */
    public static Boolean mNeedRestart = Boolean.FALSE;
    public static boolean flagClickChangeWallpaper;
    public static boolean flagClickChangeWallpaperAndHasChanged;
    public static boolean hasChangedWallpaper;

    /** The bind step waiting to run; cleared once its items are bound. */
    public Runnable mScreenRunnable;
    public DeviceProfile mDeviceProfile;
    LauncherModel mModel;
    IconCache mIconCache;
    ViewGroup mLauncherRootView;
    DragLayer mDragLayer;
    Workspace mWorkspace;
    AllAppsContainerView mAppsView;
    View mPrimeTips;
    View mEffectPanel;
    final ArrayList<Object> mWidgets = new ArrayList<>();
    private LauncherThemeReceiver mThemeReceiver;
    private boolean mStoreHasFocus;
    private boolean mFreshingCalendar;
    private boolean mLightMode;
    LiveEffectSurfaceView mLiveEffectSurfaceView;
    LiveEffectGLSurfaceView mLiveEffectGLView;
    Wallpaper3dHost mWallpaper3dHost;
    LiveStickerView mLiveStickerView;
    private boolean mLiveStickerApplying;
    private UnreadHelper mUnreadHelper;

    /** The Launcher behind a view's context. */
    public static Launcher getLauncher(Context context) {
        // Unwraps ContextWrapper layers until it finds a Launcher. A null context gives null, and
        // a context that is neither a Launcher nor a wrapper fails the cast with
        // ClassCastException.
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherThemeUtil.getThemePackageName(this, true);
        LauncherAppState app = LauncherAppState.getInstance(this);
        mModel = app.getModel();
        mIconCache = app.getIconCache();
        // A new profile is built on every onCreate, so a recreate after rotation picks up the new
        // orientation.
        mDeviceProfile = app.getInvariantDeviceProfile().getDeviceProfile(this);
        setContentView(R.layout.launcher);
        mLauncherRootView = findViewById(R.id.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mAppsView = findViewById(R.id.apps_view);
        mPrimeTips = findViewById(R.id.prime_tips);
        mLiveEffectGLView = findViewById(R.id.live_effect_gl);
        mLiveEffectSurfaceView = findViewById(R.id.live_effect_surface);
        // Called only after both live views have been found, since it applies the effect to each
        // of them.
        onLiveEffectItemChanged(this);
        mPrimeTips.setVisibility(Themes.isPrimeUser(this) ? View.GONE : View.VISIBLE);
        mUnreadHelper = new UnreadHelper(this);
        // An unknown or missing name falls through to StandardEffect in pageEffect.
        mWorkspace.setPageEffect(pageEffect(getSharedPrefs().getString(PREF_PAGE_EFFECT, "standard")));

        // This runs before the stored items are loaded, so every icon bound afterwards comes from
        // the new theme's cache.
        if (mNeedChangeThemeBeforeRecreate) {
            mIconCache.reset();
            mNeedChangeThemeBeforeRecreate = false;
        }
        ArrayList<ShortcutInfo> items = LauncherProvider.loadFavoritedShortcut(this);
        // The page count is the highest stored screenId plus one, and never fewer than two: items
        // on screens 0 and 4 give five pages.
        int pages = 2;
        for (ShortcutInfo item : items) pages = Math.max(pages, (int) item.screenId + 1);
        for (int i = 0; i < pages; i++) addPage();
        // The stored items are bound once the pages are laid out; the step clears mScreenRunnable.
        mScreenRunnable = new MultiTaskRunnable(22, this, items);
        mWorkspace.post(mScreenRunnable);

        mThemeReceiver = new LauncherThemeReceiver(this);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"com.zalmerix.launcher.ACTION_APPLY_THEME",
                "com.zalmerix.launcher.ACTION_UPDATE_ACCENT", getPackageName() + ".action_apply_live_sticker_wallpaper",
                Intent.ACTION_LOCALE_CHANGED, "com.zalmerix.launcher_editinfo_action", Intent.ACTION_WALLPAPER_CHANGED,
                getPackageName() + "_ACTION_FOCUS_STATE", "com.zalmerix.launcher.CHANGE_WALLPAPER_ACTION",
                "com.zalmerix.launcher.CHANGE_WALLPAPER_FAILED_ACTION", "com.zalmerix.launcher.CHANGE_WALLPAPER_FAILED_NETWORK",
                "com.zalmerix.launcher.ACTION_KIDZONE_ACTIVITY", "com.zalmerix.launcher.ACTION_KIDZONE_FINISH",
                "com.cool.kidszone.ACTION_TIMES_UP", "com.zalmerix.launcher.ACTION_UNREAD_UPDATE_APP", "intent_add_shoutcut",
                "open_wallpaper3d", "Refreshwallpaper1", Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIME_CHANGED,
                "com.zalmerix.launcher.user_got_prime_ACTION", "action_change_live_effect_item", "uri_change_wallpaper",
                "goto_effect_container_view_ACTION"}) {
            filter.addAction(action);
        }
        // Only the actions listed above reach the receiver. RECEIVER_NOT_EXPORTED limits it to
        // broadcasts from this app, which is why FunctionSelectActivity sets its package on the
        // broadcast.
        ContextCompat.registerReceiver(this, mThemeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // All apps are loaded off the main thread, and resetAllApps runs on that same worker right
        // after the list is filled.
        LauncherModel.sWorker.post(() -> {
            mModel.loadAllApps();
            mAppsView.resetAllApps();
        });
        if (!getSharedPrefs().getBoolean(PREF_THEME_CHOOSE_SHOWN, false)) showWelcomeGuide();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both live views pause with the activity, so they stop rendering while it is in the
        // background.
        mLiveEffectGLView.onPause();
        mLiveEffectSurfaceView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the theme store has the focus the live views stay paused; onFocusChanged resumes
        // them when it loses the focus.
        if (!mStoreHasFocus) {
            mLiveEffectGLView.onResume();
            mLiveEffectSurfaceView.resume();
        }
        // Boolean.TRUE.equals treats a null mNeedRestart as false. The flag is cleared before
        // recreate so the new instance does not restart again, and mNeedChangeThemeBeforeRecreate
        // makes its onCreate reset the icon cache.
        if (Boolean.TRUE.equals(mNeedRestart)) {
            mNeedRestart = Boolean.FALSE;
            mNeedChangeThemeBeforeRecreate = true;
            recreate();
        }
        // Settings changed on the icon layout screen show when the user comes back.
        for (BubbleTextView icon : workspaceIcons()) applyDesktopLayout(icon);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate.
        unregisterReceiver(mThemeReceiver);
        super.onDestroy();
    }

    /** The first-run guide: pick a theme, then the home screen (the drag layer) shows. */
    private void showWelcomeGuide() {
        ThemeChooseView guide = (ThemeChooseView) LayoutInflater.from(this)
                .inflate(R.layout.theme_choose_view, mLauncherRootView, false);
        guide.setLauncher(this);
        guide.setBrother(mDragLayer);
        mLauncherRootView.addView(guide);
        // The flag is saved when the guide is shown, not when a theme is picked, so the guide
        // appears at most once even if the user leaves it.
        getSharedPrefs().edit().putBoolean(PREF_THEME_CHOOSE_SHOWN, true).apply();
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public SharedPreferences getSharedPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    private CellLayout addPage() {
        InvariantDeviceProfile idp = LauncherAppState.getIDP(this);
        // A page's screen id is the child count before it is added, so ids run 0, 1, 2 in
        // workspace order; the grid size comes from the shared invariant profile.
        CellLayout page = new CellLayout(this, mWorkspace.getChildCount(), idp.numColumns, idp.numRows);
        // A long press on empty page space looks for a free cell, and it returns false when the
        // page is full so the press is not consumed.
        page.setOnLongClickListener(v -> startFunctionSelect((CellLayout) v));
        mWorkspace.addView(page);
        return page;
    }

    @Override
    public void bindItems(ArrayList<?> items, boolean forceAnimateIcons) {
        for (Object item : items) {
            if (!(item instanceof ShortcutInfo)) continue;
            ShortcutInfo info = (ShortcutInfo) item;
            while (mWorkspace.getChildCount() <= info.screenId) addPage();
            BubbleTextView icon = new BubbleTextView(this);
            icon.applyFromShortcutInfo(info, false);
            applyDesktopLayout(icon);
            // Every icon shares this activity as its click listener, and onClick finds the item
            // again through the tag that applyFromShortcutInfo set.
            icon.setOnClickListener(this);
            ((CellLayout) mWorkspace.getChildAt((int) info.screenId)).addViewToCell(icon, info.cellX, info.cellY);
        }
    }

    @Override
    public void bindAllWidgets(ArrayList<?> widgets) {
        // The widget list is replaced, not merged.
        mWidgets.clear();
        mWidgets.addAll(widgets);
    }

    /** Puts a shortcut on a page's cell and stores it. */
    public void addItemInLocation(ShortcutInfo info, long screenId, int cellX, int cellY) {
        info.screenId = screenId;
        info.cellX = cellX;
        info.cellY = cellY;
        // The item is stored first and then bound through the same path as loaded items, so it
        // gets the desktop layout and click handling.
        LauncherProvider.addFavorite(this, info);
        ArrayList<ShortcutInfo> list = new ArrayList<>();
        list.add(info);
        bindItems(list, true);
    }

    /** A shortcut's tap: the launcher's own functions (pkg://host) or the app it starts. */
    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof ShortcutInfo)) return;
        Intent intent = ((ShortcutInfo) v.getTag()).intent;
        Uri data = intent.getData();
        // A scheme equal to this package name marks a launcher function, and its host names the
        // function; addSystemFolderInLocation and addChangeWallpaperPage pass the same names to
        // Themes.getIntentURI. Any other intent is copied so that adding NEW_TASK leaves the
        // stored intent unchanged.
        if (data != null && TextUtils.equals(data.getScheme(), getPackageName())) {
            onFunctionClick(data.getHost());
        } else {
            startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * A host with no branch below is ignored.
     */
    void onFunctionClick(String host) {
        if ("launcher_all_apps".equals(host)) {
            mAppsView.setVisibility(View.VISIBLE);
            mAppsView.resetAllApps();
        } else if ("toolbox".equals(host)) {
            // Started for a result so that the tool box can ask for the page-effect panel when it
            // returns.
            startActivityForResult(new Intent().setClassName(this, getPackageName() + ".ToolboxActivity"), REQUEST_TOOLBOX);
        } else if ("shortcut_launcher_setting".equals(host)) {
            startActivity(new Intent().setClassName(this, getPackageName() + ".setting.SettingsActivity"));
        } else if ("shortcut_theme".equals(host)) {
            startActivity(new Intent().setClassName(this, "com.welrovan.theme.store.KKStoreTabHostActivity"));
        } else if ("system_folder".equals(host)) {
            showSystemFolder();
        } else if ("change_wallpaper".equals(host)) {
            onClickPhotoButton(null);
        } else if ("game_box".equals(host)) {
            startActivity(new Intent().setClassName(this, "com.zalmerix.H5game.gamebox.GameBoxMainActivity"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tool box's page-effect tile answers RESULT_OK: open the page effect panel.
        if (requestCode == REQUEST_TOOLBOX && resultCode == RESULT_OK) showPageEffectPanel();
    }

    /**
     * Any other name, including the default "standard", gives StandardEffect; wave and wave_all
     * differ only in the argument passed to WaveEffect.
     */
    static IEffect pageEffect(String name) {
        switch (name) {
            case "wave":
                return new WaveEffect(0);
            case "wave_all":
                return new WaveEffect(1);
            case "accordian":
                return new AccordianEffect();
            default:
                return new StandardEffect();
        }
    }

    /** The page transitions and the page-shape picker; back undoes the previewed shapes. */
    void showPageEffectPanel() {
        // Only one panel can be open, so a second request while one is open does nothing.
        if (mEffectPanel != null) return;
        mEffectPanel = LayoutInflater.from(this).inflate(R.layout.overview_effect_panel, mDragLayer, false);
        mEffectPanel.getLayoutParams().height = mDeviceProfile.getOverViewEffectHeight();
        ViewGroup effects = mEffectPanel.findViewById(R.id.page_effect_list);
        for (int i = 0; i < effects.getChildCount(); i++) {
            TextView effect = (TextView) effects.getChildAt(i);
            effect.setOnClickListener(v -> {
                // Each effect row carries its effect name as its tag. The choice is saved and
                // shown at once, and it stays even when the panel is closed with back.
                String name = (String) v.getTag();
                getSharedPrefs().edit().putString(PREF_PAGE_EFFECT, name).apply();
                mWorkspace.setPageEffect(pageEffect(name));
            });
        }
        // Done keeps the previewed page shapes, while back resets them.
        mEffectPanel.findViewById(R.id.page_effect_done).setOnClickListener(v -> closePageEffectPanel(false));
        mDragLayer.addView(mEffectPanel);
    }

    void closePageEffectPanel(boolean resetPreview) {
        if (mEffectPanel == null) return;
        // Only the page-shape preview is undone here, since page-effect choices were already
        // saved.
        if (resetPreview) ((PageShapeContainerView) mEffectPanel.findViewById(R.id.page_shape_container)).resetPreviewItem();
        mDragLayer.removeView(mEffectPanel);
        // Cleared so that showPageEffectPanel can open the panel again.
        mEffectPanel = null;
    }

    @Override
    public void onBackPressed() {
        // Back closes the panel first, then the drawer, and otherwise does nothing; super is never
        // called, so back never leaves the home screen.
        if (mEffectPanel != null) {
            closePageEffectPanel(true);
        } else if (mAppsView.getVisibility() == View.VISIBLE) {
            mAppsView.setVisibility(View.GONE);
        }
    }

    // ---- what the theme receiver works on ----

    static IconCache getIconCacheOf(Launcher launcher) {
        return launcher.mIconCache;
    }

    static LauncherModel getModelOf(Launcher launcher) {
        return launcher.mModel;
    }

    /** The 2D live-effect view over the pages. */
    static LiveEffectSurfaceView getLiveEffectView(Launcher launcher) {
        return launcher.mLiveEffectSurfaceView;
    }

    /** The GL view that runs the particle live effects. */
    static LiveEffectGLSurfaceView getLiveEffectHolder(Launcher launcher) {
        return launcher.mLiveEffectGLView;
    }

    public LiveEffectSurfaceView getLiveEffectSurfaceView() {
        return mLiveEffectSurfaceView;
    }

    public LiveEffectGLSurfaceView getLiveEffectView() {
        return mLiveEffectGLView;
    }

    /** The views that show the wallpaper draw it anew. */
    static void updateWallpaperViews(Launcher launcher) {
        // The 3D wallpaper host is created at most once, only when the setting allows it, and
        // inserted at index 0 so it sits behind everything else in the root.
        if (launcher.mWallpaper3dHost == null && WallpaperRecommendHelper.isEnableWallpaper3D(launcher)) {
            launcher.mWallpaper3dHost = new Wallpaper3dHost(launcher);
            launcher.mLauncherRootView.addView(launcher.mWallpaper3dHost, 0);
        }
        if (launcher.mWallpaper3dHost != null) launcher.mWallpaper3dHost.invalidate();
    }

    static Wallpaper3dHost getWallpaper3dHost(Launcher launcher) {
        return launcher.mWallpaper3dHost;
    }

    /** A theme's live effect can change in place when both live-effect views run. */
    static boolean canApplyThemeDirectly(Launcher launcher) {
        return launcher.mLiveEffectSurfaceView != null && launcher.mLiveEffectGLView != null;
    }

    static void prepareThemeChange(Launcher launcher) {
        launcher.mIconCache.mHadChangeTheme = true;
    }

    static LiveStickerView getLiveStickerView(Launcher launcher) {
        return launcher.mLiveStickerView;
    }

    static void clearLiveSticker(Launcher launcher) {
        launcher.mLiveStickerView = null;
    }

    /** A sticker view was just put up; the wallpaper change that comes with it keeps it. */
    static boolean isLiveStickerApplying(Launcher launcher) {
        return launcher.mLiveStickerApplying;
    }

    void setLiveStickerView(LiveStickerView view) {
        // The old sticker view is removed first, so the root holds at most one. The new one goes
        // in at the drag layer's index, which places it just behind the drag layer.
        if (mLiveStickerView != null) mLauncherRootView.removeView(mLiveStickerView);
        mLiveStickerView = view;
        mLauncherRootView.addView(view, mLauncherRootView.indexOfChild(mDragLayer));
        mLiveStickerApplying = true;
        // The applying flag drops back 2000 ms after the sticker view is put up.
        mLauncherRootView.postDelayed(() -> mLiveStickerApplying = false, 2000);
    }

    /** Whether the theme store in front has the focus. */
    static void setHasFocus(Launcher launcher, boolean hasFocus) {
        launcher.mStoreHasFocus = hasFocus;
    }

    /** The live views stop while the store has the focus and run again after. */
    static void onFocusChanged(Launcher launcher) {
        if (launcher.mStoreHasFocus) {
            if (launcher.mLiveEffectGLView != null) launcher.mLiveEffectGLView.onPause();
            if (launcher.mLiveEffectSurfaceView != null) launcher.mLiveEffectSurfaceView.pause();
            if (launcher.mLiveStickerView != null) launcher.mLiveStickerView.onPause();
        } else {
            if (launcher.mLiveEffectGLView != null) launcher.mLiveEffectGLView.onResume();
            if (launcher.mLiveEffectSurfaceView != null) launcher.mLiveEffectSurfaceView.resume();
            if (launcher.mLiveStickerView != null) launcher.mLiveStickerView.onResume();
        }
    }

    /** The unread counts that ACTION_UNREAD_UPDATE_APP refreshes. */
    static UnreadHelper getUnreadHelper(Launcher launcher) {
        return launcher.mUnreadHelper;
    }

    static boolean isFreshingCalendar(Launcher launcher) {
        return launcher.mFreshingCalendar;
    }

    static void setFreshingCalendar(Launcher launcher, boolean freshing) {
        launcher.mFreshingCalendar = freshing;
    }

    /** The calendar app's shortcuts show today's date on their icon. */
    void freshCalendarIcon() {
        ResolveInfo calendar = getPackageManager().resolveActivity(
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR), 0);
        // If no app handles the calendar category, there is nothing to refresh.
        if (calendar == null) return;
        // Only the day of the month is drawn, such as "7" or "23".
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        for (BubbleTextView icon : workspaceIcons()) {
            ShortcutInfo info = (ShortcutInfo) icon.getTag();
            ComponentName component = info.getTargetComponent();
            // Every shortcut of the calendar's package is updated, not only the resolved activity.
            if (component == null || !component.getPackageName().equals(calendar.activityInfo.packageName)) continue;
            // The cached icon is copied before drawing, so the cache's bitmap never gets a date
            // drawn on it.
            Bitmap bitmap = mIconCache.getEntry(component).icon.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text is 45% of the icon's height, with its baseline at 72%; on a 192 px icon
            // that is about 86 px of text at y 138.
            paint.setTextSize(bitmap.getHeight() * 0.45f);
            paint.setFakeBoldText(true);
            new Canvas(bitmap).drawText(day, bitmap.getWidth() / 2f, bitmap.getHeight() * 0.72f, paint);
            // The dated bitmap replaces the shortcut's icon in memory only, and
            // refreshLauncherIconByTheme would put the cache's icon back.
            info.iconBitmap = bitmap;
            icon.applyFromShortcutInfo(info, false);
        }
    }

    /** The chosen live effect (settings), a picture effect or a built-in one, shows on the live views. */
    static void onLiveEffectItemChanged(Launcher launcher) {
        String name = LiveEffectPrefs.getLiveEffectName(launcher);
        EffectConfig config = BitmapUtils.createEffect(name);
        // A name that createEffect does not know is looked up in the full effect list, and the
        // result is passed on as it is, even if null.
        if (config == null) config = BitmapUtils.findEffect(name, BitmapUtils.getEffectList());
        if (launcher.mLiveEffectSurfaceView != null) launcher.mLiveEffectSurfaceView.setEffect(config);
        if (launcher.mLiveEffectGLView != null) launcher.mLiveEffectGLView.applyEffect(config);
    }

    /** The index of the page that holds the change-wallpaper button, in out[0]. */
    static boolean findChangeWallpaperPage(Launcher launcher, int[] out) {
        for (int i = 0; i < launcher.mWorkspace.getChildCount(); i++) {
            // The page is found by the button's view id, which only addChangeWallpaperPage sets.
            if (launcher.mWorkspace.getChildAt(i).findViewById(R.id.change_wallpaper_button) != null) {
                // out is written only on success; when the result is false it keeps what the
                // caller put there.
                out[0] = i;
                return true;
            }
        }
        return false;
    }

    /** A new last page with the change-wallpaper button, shown at once. */
    static void addChangeWallpaperPage(Launcher launcher) {
        CellLayout page = launcher.addPage();
        BubbleTextView button = new BubbleTextView(launcher);
        ShortcutInfo info = new ShortcutInfo();
        info.title = launcher.getString(R.string.change_wallpaper);
        info.intent = Themes.getIntentURI(launcher.getPackageName(), "change_wallpaper");
        button.applyFromShortcutInfo(info, false);
        button.setId(R.id.change_wallpaper_button);
        launcher.applyDesktopLayout(button);
        button.setOnClickListener(launcher);
        // The button goes to column 1, row 2 of the new page, a cell the default 4 by 5 grid has.
        page.addViewToCell(button, 1, 2);
        // The last index is the page just added.
        launcher.mWorkspace.setCurrentPage(launcher.mWorkspace.getChildCount() - 1);
    }

    private ArrayList<BubbleTextView> workspaceIcons() {
        ArrayList<BubbleTextView> icons = new ArrayList<>();
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) mWorkspace.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                // Only views tagged with a ShortcutInfo count, so the galaxy backdrop is skipped
                // and the change-wallpaper button is included.
                if (child instanceof BubbleTextView && child.getTag() instanceof ShortcutInfo) icons.add((BubbleTextView) child);
            }
        }
        return icons;
    }

    /** The app shortcuts take their icons from the icon cache's (new) theme. */
    void refreshLauncherIconByTheme() {
        for (BubbleTextView icon : workspaceIcons()) {
            ShortcutInfo info = (ShortcutInfo) icon.getTag();
            ComponentName component = info.getTargetComponent();
            // Function shortcuts with no target component keep the icon they have.
            if (component == null) continue;
            info.iconBitmap = mIconCache.getEntry(component).icon;
            icon.applyFromShortcutInfo(info, false);
        }
    }

    /** An item's edited title (extras "extra_item_id", "extra_title") shows on its icon. */
    void refreshBubbleTextView(Intent intent) {
        long id = intent.getLongExtra("extra_item_id", -1);
        String title = intent.getStringExtra("extra_title");
        for (BubbleTextView icon : workspaceIcons()) {
            ShortcutInfo info = (ShortcutInfo) icon.getTag();
            // When the id extra is missing it is -1, which matches only an item whose id is -1,
            // and a missing title changes nothing.
            if (info.id != id || title == null) continue;
            info.title = title;
            icon.applyFromShortcutInfo(info, false);
        }
    }

    /** Dark labels for a light wallpaper. */
    void changeToLightMode() {
        mLightMode = true;
        // Fixed dark grey; changeToDarkMode undoes it by applying the stored label colour again.
        for (BubbleTextView icon : workspaceIcons()) icon.setTextColor(0xFF212121);
    }

    void changeToDarkMode() {
        mLightMode = false;
        for (BubbleTextView icon : workspaceIcons()) applyDesktopLayout(icon);
    }

    /** A desktop icon takes the desktop's icon layout settings; in light mode its label is dark. */
    private void applyDesktopLayout(BubbleTextView icon) {
        icon.applyLayoutSettings(true);
        // The colour is set after applyLayoutSettings so that light mode overrides the stored
        // label colour.
        if (mLightMode) icon.setTextColor(0xFF212121);
    }

    boolean isLightMode() {
        return mLightMode;
    }

    /** The drawer takes the wallpaper palette's dark muted colour. */
    void changeTheme(Palette palette) {
        if (palette == null) return;
        // Keeps the palette colour's RGB and sets its alpha to 0xF0; with no dark muted swatch the
        // fallback 0xFF212121 becomes 0xF0212121.
        mAppsView.setBackgroundColor((palette.getDarkMutedColor(0xFF212121) & 0x00FFFFFF) | 0xF0000000);
    }

    /** The navigation bar takes the wallpaper's primary colour. */
    void refreshWallpaperColor() {
        // The wallpaper's primary colour at alpha 0x80, half transparent; 0xFF336699 becomes
        // 0x80336699.
        getWindow().setNavigationBarColor((WallpaperColorManager.getInstance(this).getPrimaryColor(0) & 0x00FFFFFF) | 0x80000000);
    }

    void hidePrimeTips() {
        mPrimeTips.setVisibility(View.GONE);
    }

    /** The "System" folder (on the theme's folder background): a shortcut that lists the system's apps. */
    void addSystemFolderInLocation(int cellX, int cellY, long screenId) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = getString(R.string.system_folder);
        info.intent = Themes.getIntentURI(getPackageName(), "system_folder");
        Drawable folder = mIconCache.getThemeUtil().getFolderIconBackground(this);
        // The theme's folder background is used first, and the bundled drawable only when the
        // theme has none.
        if (folder == null) folder = getResources().getDrawable(R.drawable.ic_system_folder);
        info.iconBitmap = Utilities.createIconBitmap(folder, this);
        // Stored and shown through addItemInLocation like any other item.
        addItemInLocation(info, screenId, cellX, cellY);
    }

    private void showSystemFolder() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (AppInfo app : mModel.mBgAllAppsList.data) {
            try {
                // An app whose package has gone since the list was loaded is skipped, so the rest
                // of the folder still opens.
                if ((getPackageManager().getApplicationInfo(app.componentName.getPackageName(), 0).flags
                        & ApplicationInfo.FLAG_SYSTEM) != 0) apps.add(app);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        CharSequence[] titles = new CharSequence[apps.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = apps.get(i).title;
        new AlertDialog.Builder(this).setTitle(R.string.system_folder)
                .setItems(titles, (d, which) -> startActivity(apps.get(which).intent)).show();
    }

    /** The wallpaper picker. */
    void onClickPhotoButton(View v) {
        flagClickChangeWallpaper = true;
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), getString(R.string.change_wallpaper)));
    }

    /** A function shortcut for the first free cell of the current page (long press on it). */
    boolean startFunctionSelect(CellLayout page) {
        // Rows are scanned top to bottom and, within each row, columns left to right; on a 4 by 5
        // page with cells (0,0) and (1,0) filled, the pick is (2,0).
        for (int y = 0; y < page.getCountY(); y++) {
            for (int x = 0; x < page.getCountX(); x++) {
                if (page.isOccupied(x, y)) continue;
                // The cell is passed in static fields rather than intent extras, and they keep
                // their values until the next long press overwrites them.
                FunctionSelectActivity.mScreenId = page.getScreenId();
                FunctionSelectActivity.mCellX = x;
                FunctionSelectActivity.mCellY = y;
                startActivity(new Intent(this, FunctionSelectActivity.class));
                return true;
            }
        }
        // A full page returns false, which leaves the long press unconsumed.
        return false;
    }
}
