/* TEMPORARY stand-in for the in-tree src/main/java/com/lib/liveeffect/PictureEffectSettingActivity.kt, which is still in build.excludes: only the
 * members that TaskDispatcher/DelegateHolder use, so those two compile. Delete this file when the
 * real class is brought into the build. */
package com.lib.liveeffect;

import android.app.Activity;

import java.util.ArrayList;

import app.effect.GradientItem;

public class PictureEffectSettingActivity extends Activity {
    public ArrayList<String> pickedPaths;
    public int edgeValue;
    public GradientItem gradient;

    public void runLoadingTask() {
    }
}
