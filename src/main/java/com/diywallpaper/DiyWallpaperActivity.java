package com.diywallpaper;

import android.app.Activity;

/**
 * The screen of the DIY wallpaper editor: a part of the larger app that this tree does not hold. The tool box
 * starts it by this class.
 */
public class DiyWallpaperActivity extends Activity {
}
