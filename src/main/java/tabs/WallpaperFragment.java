package tabs;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.theme.ThemePageFragment;

import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.WallpaperLatestView;
import com.welrovan.theme.store.config.WpaperConfigService;

/** The store's wallpaper page: the latest wallpapers, reloaded when the wallpaper config is fetched. */
public class WallpaperFragment extends ThemePageFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requests the wallpaper config as WallpaperTabActivity does; start failures are ignored
        try {
            int version = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("new_wallpaper_version", 0);
            getContext().startService(new Intent(getContext(), WpaperConfigService.class)
                    .setAction("com.kk.launcher.ACTION_GET_THEME_CONFIG").putExtra("new_wallpaper_version", version));
        } catch (Exception ignored) {
        }
    }

    @Override
    public TabView createTabView() {
        return new WallpaperLatestView(getContext(), null);
    }
}
