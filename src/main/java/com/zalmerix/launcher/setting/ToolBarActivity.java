/*
 * Gives settings screens edge-to-edge drawing with their own inset handling. One listener on the
 * content root pads the top and sides, and hands the bottom inset to the registered views.
 * Subclasses set their layout in onCreate. onPostCreate runs after that, so the toolbar exists by
 * the time it is tinted. Overriding updateThemeColor changes the tint.
 */
package com.zalmerix.launcher.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zalmerix.launcher.R;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeColors;

/**
 * Base of the settings screens: an AppCompatActivity whose layout holds its own Toolbar
 * (R.id.toolbar). The content is laid below the status bar, and the views in
 * getBottomPaddingViews() take the navigation bar's height as bottom padding. Once created, the
 * toolbar's title and icons take setTitleIconColor(updateThemeColor()).
 */
public class ToolBarActivity extends AppCompatActivity {
    /**
     * Filled through getBottomPaddingViews. Each insets pass pads only the views already in the
     * list.
     */
    private final List<View> mBottomPaddingViews = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw behind the system bars, which is why the listener below must pad
        // for them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (content, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The bottom stays 0 so content may run under the navigation bar. For example, bars of
            // 24 top and 48 bottom give the content 24 top padding and each listed view 48 bottom
            // padding.
            content.setPadding(bars.left, bars.top, bars.right, 0);
            for (View view : mBottomPaddingViews) {
                // Left, top and right padding are kept. The bottom is replaced, not added to, so
                // repeated passes do not grow it.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
            }
            // Returned unconsumed so child views can read the insets too.
            return insets;
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitleIconColor(updateThemeColor());
    }

    public List<View> getBottomPaddingViews() {
        return mBottomPaddingViews;
    }

    /** The colour of the toolbar's title and icons. */
    public int updateThemeColor() {
        return ThemeColors.getThemeColor();
    }

    public void setTitleIconColor(int color) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A layout without that toolbar id is left untouched.
        if (toolbar == null) return;
        toolbar.setTitleTextColor(color);
        Drawable icon = toolbar.getNavigationIcon();
        // mutate gives this icon its own state, so the tint does not spread to other users of the
        // same drawable.
        if (icon != null) icon.mutate().setTint(color);
    }
}
