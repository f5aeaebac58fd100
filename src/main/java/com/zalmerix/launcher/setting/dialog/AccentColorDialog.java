/*
 * Shows a grid of accent color choices, four per row, and reports the pick when OK is pressed. The
 * caller builds it with three parallel arrays (names, values, colors), may call setValue and
 * setOnItemClickListener, then calls show. Tapping a cell makes that cell's value the current
 * selection and redraws the grid so only it shows the mask. OK looks up the selection's position,
 * passes it with the value to the listener, and dismisses. The adapter reads the arrays and
 * selection through the static getters.
 */
package com.zalmerix.launcher.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmerix.launcher.R;

public final class AccentColorDialog extends Dialog implements View.OnClickListener {
    public interface OnItemClickListener {
        /**
         * Receives the position of the chosen value within the values array and the value itself,
         * once OK is pressed.
         */
        void onItemClick(int index, String accentColor);
    }

    private final String[] mDisplayNames;

    private final String[] mValues;

    private final int[] mColors;

    /**
     * Current selection, compared to mValues entries with TextUtils.equals; it stays null until
     * setValue or a cell tap sets it.
     */
    private String mValue;

    private final AccentColorDialogAdapter mAdapter;

    private RecyclerView recyclerView;

    private View tvOk;

    private OnItemClickListener listener;

    /**
     * These static getters let the adapter read the dialog's private state; each returns the held
     * array or string directly, without copying.
     */
    public static int[] getColors(AccentColorDialog dialog) {
        return dialog.mColors;
    }

    public static String[] getDisplayNames(AccentColorDialog dialog) {
        return dialog.mDisplayNames;
    }

    public static String getValue(AccentColorDialog dialog) {
        return dialog.mValue;
    }

    public static String[] getValues(AccentColorDialog dialog) {
        return dialog.mValues;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_accent_color);
        recyclerView = findViewById(R.id.recycler_view);
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        // Four columns, so positions 0 to 3 fill the first row and 4 starts the second.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(mAdapter);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Sized from the screen: on a 1080 by 2340 pixel display the dialog is 900 wide (1080*5/6)
        // and 1872 tall (2340*4/5).
        layoutParams.width = dm.widthPixels * 5 / 6;
        layoutParams.height = dm.heightPixels * 4 / 5;
        window.setAttributes(layoutParams);
    }

    public AccentColorDialog(@NonNull Context context, String[] displayNames, String[] values, int[] colors) {
        super(context, R.style.setting_dialog_theme);
        mDisplayNames = displayNames;
        mValues = values;
        mColors = colors;
        mAdapter = new AccentColorDialogAdapter(this);
    }

    public final void setValue(String value) {
        mValue = value;
    }

    @Override
    public final void show() {
        super.show();
        // Rebinds after showing so the mask follows any value passed to setValue since the last
        // bind; the first show also runs onCreate, which attaches the adapter.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        // Grid cells carry their position as an Integer tag set in onBindViewHolder, so a tap
        // selects the value at that position and the rebind moves the mask.
        if (tag instanceof Integer) {
            int index = (int) tag;
            mValue = mValues[index];
            mAdapter.notifyDataSetChanged();
        }
        if (v.getId() == R.id.tv_ok) {
            if (listener != null){
                // Finds the selection's position; if mValue matches no entry, index stays 0 while
                // mValue itself is still passed unchanged.
                int index = 0;
                for (int i=0; i<mValues.length; i++){
                    if (TextUtils.equals(mValue, mValues[i])){
                        index = i;
                        break;
                    }
                }
                listener.onItemClick(index, mValue);
            }
            // Dismissed on OK whether or not a listener was set.
            dismiss();
        }
    }

    public final void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }
}
