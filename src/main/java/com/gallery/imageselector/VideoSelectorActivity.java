/*
 * Declares a video picker's state: a static video list shared across instances and the video
 * folders that were found.
 */
package com.gallery.imageselector;

import android.app.Activity;

import java.util.ArrayList;

public class VideoSelectorActivity extends Activity {
    public static ArrayList<Object> videoList;
    /** The video folders found, shown once the list arrives. */
    public ArrayList folders;
}
