/*
 * Shows the function labels in a plain list and broadcasts the picked one back to the launcher.
 * The target cell is passed in static fields that Launcher.startFunctionSelect sets before it
 * starts this screen, not in the intent.
 */
package com.zalmerix.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Picks a launcher function for an empty cell of the home screen (the cell in mScreenId,
 * mCellX, mCellY); the launcher's receiver adds its shortcut there.
 */
public class FunctionSelectActivity extends Activity {
    public static long mScreenId;
    public static int mCellX;
    public static int mCellY;
    /** What the receiver's "intent_add_shoutcut" extra names, in the order of the labels. */
    static final String[] FUNCTIONS = {"Tool box", "Pie setting", "Theme", "System folder", "All apps",
            "Game box", "magic_finger", "Nothing add"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setId(R.id.function_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.function_select_labels)));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // setPackage keeps the broadcast inside this app, which matches the not-exported
            // receiver that Launcher registers.
            sendBroadcast(new Intent("intent_add_shoutcut").putExtra("intent_add_shoutcut", FUNCTIONS[position])
                    .setPackage(getPackageName()));
            finish();
        });
        setContentView(list);
    }
}
