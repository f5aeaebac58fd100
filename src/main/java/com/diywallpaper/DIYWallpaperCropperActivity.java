package com.diywallpaper;

import androidx.appcompat.app.AppCompatActivity;

/** Crops the photo (the intent's data) picked for a DIY wallpaper (not in this tree beyond its name). */
public class DIYWallpaperCropperActivity extends AppCompatActivity {
}
