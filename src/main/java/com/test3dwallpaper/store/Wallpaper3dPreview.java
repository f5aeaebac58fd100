/*
 * An activity that stores itself in context during onCreate, so the field is null before then;
 * wallpaperPickerOpened starts false.
 */
package com.test3dwallpaper.store;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** The 3D wallpaper preview; wallpaperPickerOpened is set once the system picker was opened. */
public class Wallpaper3dPreview extends Activity {
    public boolean wallpaperPickerOpened;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
