package com.example.application.usetime;

/**
 * The screen of the app usage statistics: a part of the larger app that this tree does not hold. The tool box
 * starts it by this class; its title bar is the usage-time screens' base.
 */
public class AppStatsApplicationActivity extends BaseActivity {
}
