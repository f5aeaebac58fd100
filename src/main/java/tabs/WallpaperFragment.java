/*
 * Builds the wallpaper page on ThemePageFragment. On creation it asks WallpaperTabActivity for the
 * wallpaper config, and its tab view is a WallpaperLatestView.
 */
package tabs;

import android.os.Bundle;

import app.theme.ThemePageFragment;

import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.WallpaperLatestView;
import com.welrovan.theme.store.WallpaperTabActivity;

/** The store's wallpaper page: the latest wallpapers, reloaded when the wallpaper config is fetched. */
public class WallpaperFragment extends ThemePageFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, including after recreation, since nothing here checks for an
        // earlier fetch.
        WallpaperTabActivity.requestWallpaperConfig(getContext());
    }

    @Override
    public TabView createTabView() {
        return new WallpaperLatestView(getContext(), null);
    }
}
