package tabs;

import app.theme.ThemePageFragment;

import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.WallpaperLatestView;

/** The store's wallpaper page: the latest wallpapers. */
public class WallpaperFragment extends ThemePageFragment {
    @Override
    public TabView createTabView() {
        return new WallpaperLatestView(getContext(), null);
    }
}
