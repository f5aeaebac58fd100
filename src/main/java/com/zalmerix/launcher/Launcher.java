package com.zalmerix.launcher;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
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
import androidx.palette.graphics.Palette;

import com.zalmerix.launcher.allapps.AllAppsContainerView;
import com.zalmerix.launcher.desktopshape.PageShapeContainerView;
import com.zalmerix.launcher.dragndrop.DragLayer;
import com.zalmerix.launcher.effect.AccordianEffect;
import com.zalmerix.launcher.effect.IEffect;
import com.zalmerix.launcher.effect.StandardEffect;
import com.zalmerix.launcher.effect.WaveEffect;
import com.zalmerix.launcher.util.Themes;

import java.util.ArrayList;

/**
 * The home screen (MAIN/HOME activity): the workspace pages inside the drag layer, the all-apps
 * drawer, the first-run welcome guide over them, and the theme receiver that applies themes and
 * wallpaper changes while it runs.
 */
public class Launcher extends AppCompatActivity implements LauncherModel.Callbacks, View.OnClickListener {
    static final int REQUEST_TOOLBOX = 1;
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
    private boolean mStoreHasFocus;
    private boolean mFreshingCalendar;
    private boolean mLightMode;

    /** The Launcher behind a view's context. */
    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance(this);
        mModel = app.getModel();
        mIconCache = app.getIconCache();
        mDeviceProfile = app.getInvariantDeviceProfile().getDeviceProfile(this);
        setContentView(R.layout.launcher);
        mLauncherRootView = findViewById(R.id.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mAppsView = findViewById(R.id.apps_view);
        mPrimeTips = findViewById(R.id.prime_tips);
        mPrimeTips.setVisibility(Themes.isPrimeUser(this) ? View.GONE : View.VISIBLE);
        mWorkspace.setPageEffect(pageEffect(getSharedPrefs().getString(PREF_PAGE_EFFECT, "standard")));

        if (mNeedChangeThemeBeforeRecreate) {
            mIconCache.reset();
            mNeedChangeThemeBeforeRecreate = false;
        }
        ArrayList<ShortcutInfo> items = LauncherProvider.loadFavoritedShortcut(this);
        int pages = 2;
        for (ShortcutInfo item : items) pages = Math.max(pages, (int) item.screenId + 1);
        for (int i = 0; i < pages; i++) addPage();
        bindItems(items, false);

        LauncherModel.sWorker.post(() -> {
            mModel.loadAllApps();
            mAppsView.resetAllApps();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Boolean.TRUE.equals(mNeedRestart)) {
            mNeedRestart = Boolean.FALSE;
            mNeedChangeThemeBeforeRecreate = true;
            recreate();
        }
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public SharedPreferences getSharedPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    private CellLayout addPage() {
        InvariantDeviceProfile idp = LauncherAppState.getIDP(this);
        CellLayout page = new CellLayout(this, mWorkspace.getChildCount(), idp.numColumns, idp.numRows);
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
            icon.setTextColor(mLightMode ? 0xFF212121 : 0xFFFFFFFF);
            icon.setOnClickListener(this);
            ((CellLayout) mWorkspace.getChildAt((int) info.screenId)).addViewToCell(icon, info.cellX, info.cellY);
        }
    }

    @Override
    public void bindAllWidgets(ArrayList<?> widgets) {
        mWidgets.clear();
        mWidgets.addAll(widgets);
    }

    /** Puts a shortcut on a page's cell and stores it. */
    public void addItemInLocation(ShortcutInfo info, long screenId, int cellX, int cellY) {
        info.screenId = screenId;
        info.cellX = cellX;
        info.cellY = cellY;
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
        if (data != null && TextUtils.equals(data.getScheme(), getPackageName())) {
            onFunctionClick(data.getHost());
        } else {
            startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    void onFunctionClick(String host) {
        if ("launcher_all_apps".equals(host)) {
            mAppsView.setVisibility(View.VISIBLE);
            mAppsView.resetAllApps();
        } else if ("toolbox".equals(host)) {
            startActivityForResult(new Intent().setClassName(this, getPackageName() + ".ToolboxActivity"), REQUEST_TOOLBOX);
        } else if ("shortcut_launcher_setting".equals(host)) {
            startActivity(new Intent().setClassName(this, getPackageName() + ".setting.SettingsActivity"));
        } else if ("shortcut_theme".equals(host)) {
            startActivity(new Intent().setClassName(this, "com.welrovan.theme.store.KKStoreTabHostActivity"));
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
        if (mEffectPanel != null) return;
        mEffectPanel = LayoutInflater.from(this).inflate(R.layout.overview_effect_panel, mDragLayer, false);
        mEffectPanel.getLayoutParams().height = mDeviceProfile.getOverViewEffectHeight();
        ViewGroup effects = mEffectPanel.findViewById(R.id.page_effect_list);
        for (int i = 0; i < effects.getChildCount(); i++) {
            TextView effect = (TextView) effects.getChildAt(i);
            effect.setOnClickListener(v -> {
                String name = (String) v.getTag();
                getSharedPrefs().edit().putString(PREF_PAGE_EFFECT, name).apply();
                mWorkspace.setPageEffect(pageEffect(name));
            });
        }
        mEffectPanel.findViewById(R.id.page_effect_done).setOnClickListener(v -> closePageEffectPanel(false));
        mDragLayer.addView(mEffectPanel);
    }

    void closePageEffectPanel(boolean resetPreview) {
        if (mEffectPanel == null) return;
        if (resetPreview) ((PageShapeContainerView) mEffectPanel.findViewById(R.id.page_shape_container)).resetPreviewItem();
        mDragLayer.removeView(mEffectPanel);
        mEffectPanel = null;
    }

    @Override
    public void onBackPressed() {
        if (mEffectPanel != null) {
            closePageEffectPanel(true);
        } else if (mAppsView.getVisibility() == View.VISIBLE) {
            mAppsView.setVisibility(View.GONE);
        }
    }
}
