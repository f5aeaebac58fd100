package com.gallery.imageselector;

import android.app.Activity;

import java.util.ArrayList;

public class VideoSelectorActivity extends Activity {
    public static ArrayList<Object> videoList;
}
