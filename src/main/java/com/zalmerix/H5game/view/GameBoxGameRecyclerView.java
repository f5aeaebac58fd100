/*
 * Declares a RecyclerView subclass that adds no behaviour of its own; each constructor passes
 * straight to RecyclerView, and the two that take an AttributeSet let the layout inflater build it
 * from XML.
 */
package com.zalmerix.H5game.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GameBoxGameRecyclerView extends RecyclerView {
    public GameBoxGameRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameBoxGameRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GameBoxGameRecyclerView(Context context) {
        super(context);
    }
}
