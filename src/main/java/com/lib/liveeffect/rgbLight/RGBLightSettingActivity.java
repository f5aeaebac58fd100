/*
 * The activity keeps the colours and a Controller. The Controller exposes its Preview, whose
 * setColors stores an array and invalidates so the view redraws.
 */
package com.lib.liveeffect.rgbLight;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** The RGB light settings: its colours and the preview that shows them. */
public class RGBLightSettingActivity extends Activity {
    public int[] colors;
    public Controller controller;

    public static class Controller {
        public Preview preview;

        public Preview getPreview() {
            return preview;
        }
    }

    public static class Preview extends View {
        public int[] colors;

        public Preview(Context context) {
            super(context);
        }

        public void setColors(int[] colors) {
            // The array is stored by reference, so later changes to the caller's array show on the
            // next redraw.
            this.colors = colors;
            invalidate();
        }
    }
}
