/*
 * Declares the icon shape screen's state. The shape list and the chosen index are static, so every
 * instance shares them and they outlive any one screen. The applied flag, the cache and the two
 * icon lists belong to each instance.
 */
package com.extra.iconshape.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import iconshape.IconShapeCache;

import java.util.ArrayList;
import java.util.List;

/** The icon shape screen: sample icons (the user's own first) reshaped with the chosen shape. */
public class IconShapeSettingActivity extends Activity {
    public static ArrayList<Object> shapeList = new ArrayList<>();
    /** The chosen shape's index. */
    public static int iconShapeIndex;
    public boolean shapeApplied;
    public IconShapeCache shapeCache = new IconShapeCache();
    public List<Bitmap> customIcons = new ArrayList<>();
    public List<Bitmap> icons = new ArrayList<>();
}
