package com.zalmerix.launcher;

import android.content.Intent;
import android.graphics.Bitmap;

/** An item that starts an intent: its title and icon. */
public class ShortcutInfo {
    public CharSequence title;
    public Intent intent;
    public Bitmap iconBitmap;
}
