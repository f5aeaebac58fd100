/*
 * A screen whose whole content is a MediaView made in onCreate; recommendInfo starts as an empty
 * object.
 */
package com.da.config.activity;

import android.app.Activity;
import android.os.Bundle;

import com.da.config.RecommendInfo;
import com.da.config.view.MediaView;

/** Shows one app the config recommends, with its media. */
public class AppRecommendActivity extends Activity {
    public RecommendInfo recommendInfo = new RecommendInfo();
    public MediaView mediaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code with no attributes, so nothing is inflated from a layout.
        mediaView = new MediaView(this, null);
        setContentView(mediaView);
    }
}
