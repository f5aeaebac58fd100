package com.example.feedback_client;

import android.app.Activity;

/**
 * The FAQ screen of the feedback client: a part of the larger app that this tree does not hold. Its
 * main screen (MainActivity) opens it through SwitchClickListener kind 4.
 */
public class FeedbackFAQActivity extends Activity {
}
