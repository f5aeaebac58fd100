/*
 * Base activity that swaps its action bar for a custom title layout showing the about string, with
 * a back image that finishes the activity.
 */
package com.example.application.usetime;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseActivity extends Activity {

    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getActionBar();
        // getActionBar returns null when the window has no action bar, so the custom bar is set up
        // only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.activity_title);//设置自定义顶栏
            TextView title = actionBar.getCustomView().findViewById(R.id.textView);
            ImageView back = actionBar.getCustomView().findViewById(R.id.back);
            title.setText(R.string.about);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


}
