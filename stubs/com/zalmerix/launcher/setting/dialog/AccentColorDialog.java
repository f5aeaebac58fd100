/* TEMPORARY stand-in for the in-tree src/main/java/com/zalmerix/launcher/setting/dialog/AccentColorDialog.java (settings), until its owner brings it into the build: only the members
 * that the kid zone's dispatchers use, so they compile. Delete this file then. */
package com.zalmerix.launcher.setting.dialog;

import android.view.View;

public class AccentColorDialog {
    public void onClick(View view) {
    }
}
