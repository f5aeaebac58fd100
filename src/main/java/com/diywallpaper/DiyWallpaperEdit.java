package com.diywallpaper;

import androidx.appcompat.app.AppCompatActivity;

/** The DIY wallpaper editor (not in this tree beyond its name). */
public class DiyWallpaperEdit extends AppCompatActivity {
}
