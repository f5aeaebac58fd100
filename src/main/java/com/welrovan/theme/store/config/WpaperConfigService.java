/*
 * Runs ThemeConfigService's fetch unchanged under another name, so it reads the setting
 * wallpaper_config_url and stores wallpaper_config.json.
 */
package com.welrovan.theme.store.config;

import com.zalmerix.launcher.R;

/** The wallpaper config: fetched and kept like the theme config, under its own name. */
public class WpaperConfigService extends ThemeConfigService {
    @Override
    protected String configName() {
        return "wallpaper_config";
    }

    @Override
    protected int defaultUrl() {
        return R.string.wallpaper_config_url;
    }
}
