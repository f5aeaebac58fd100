package com.example.application.usetime;

import android.app.Activity;

/**
 * The screen of the app usage statistics: a part of the larger app that this tree does not hold. The tool box
 * starts it by this class.
 */
public class AppStatsApplicationActivity extends Activity {
}
