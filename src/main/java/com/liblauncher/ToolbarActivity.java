/*
 * onPostCreate runs after the subclass's onCreate. At that point it hooks an insets listener on
 * the decor view and tints the up arrow with the colour updateThemeColor returns. Subclasses add
 * views to the list from getTopMarginViews. The listener reads that live list on every insets
 * pass, so views added later move on the next pass.
 */
package com.liblauncher;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's own full-screen pages (tool box, kid zone, horoscope, prime). Once the
 * subclass has set its content, the views in getTopMarginViews() are pushed below the status bar,
 * and the title icons take the colour that updateThemeColor() gives.
 */
public class ToolbarActivity extends AppCompatActivity {
    private final List<View> mTopMarginViews = new ArrayList<>();

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup content = findViewById(android.R.id.content);
        // The first child of the content frame is the subclass's layout root; without one, the
        // frame itself gets the padding.
        setupWindowInsets(content.getChildCount() > 0 ? content.getChildAt(0) : content, true);
        setTitleIconColor(updateThemeColor());
    }

    public List<View> getTopMarginViews() {
        return mTopMarginViews;
    }

    /**
     * Gives each top-margin view the status bar height as its top margin; a standalone page also
     * keeps its content above the navigation bar.
     */
    protected void setupWindowInsets(View view, boolean isForStandaloneActivity) {
        // The listener replaces any earlier one on the decor view, so only the last
        // setupWindowInsets call takes effect.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (decor, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            for (View top : mTopMarginViews) {
                // Every listed view must have margin layout params, or this cast throws
                // ClassCastException.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) top.getLayoutParams();
                lp.topMargin = bars.top;
                // The params are assigned again so the view lays out with the new margin.
                top.setLayoutParams(lp);
            }
            if (isForStandaloneActivity && view != null) {
                // Only the bottom padding changes: a 48 px navigation bar sets it to 48, whatever
                // it was before.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
            }
            // Insets are passed on unconsumed, so child views still receive them.
            return ViewCompat.onApplyWindowInsets(decor, insets);
        });
        // Asks for a pass now, so margins apply without waiting for a system change.
        ViewCompat.requestApplyInsets(getWindow().getDecorView());
    }

    /** The colour of the page's title bar; 0 keeps the theme's. */
    public int updateThemeColor() {
        // Subclasses override this; onPostCreate hands the value straight to setTitleIconColor.
        return 0;
    }

    /** Tints the action bar's up arrow, when the page has an action bar. */
    protected void setTitleIconColor(int color) {
        if (getSupportActionBar() == null) return;
        Drawable up = getDrawable(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        if (up != null) {
            // mutate gives this drawable its own state, so the tint does not reach other users of
            // the same resource.
            up.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(up);
        }
    }
}
