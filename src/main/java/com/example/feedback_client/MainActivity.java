/*
 * Declares the feedback screen's shared state: the reply list, a preferences editor and the list
 * adapter, all public so other classes can reach them directly.
 */
package com.example.feedback_client;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.BaseAdapter;

import feedback.FeedbackEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen of the feedback client: a part of the larger app that this tree does not hold. The tool box
 * starts it by this class.
 */
public class MainActivity extends Activity {
    /** The conversation, newest first; editor keeps the time of the latest reply. */
    public final List<FeedbackEntry> feedbackList = new ArrayList<>();
    public SharedPreferences.Editor editor;
    /**
     * Shows feedbackList, so after the list changes it must be told through notifyDataSetChanged
     * before the screen follows.
     */
    public BaseAdapter adapter;
}
