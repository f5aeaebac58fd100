package com.example.feedback_client;

import android.app.Activity;

/**
 * The screen of the feedback client: a part of the larger app that this tree does not hold. The tool box
 * starts it by this class.
 */
public class MainActivity extends Activity {
}
