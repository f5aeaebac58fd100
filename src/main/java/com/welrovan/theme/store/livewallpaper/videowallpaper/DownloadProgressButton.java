/*
 * The shown text always follows currentText. Each draw copies currentText into the view when the
 * two differ, so text set any other way is replaced at the next draw.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/** A button that shows its currentText (a label or the download progress). */
public class DownloadProgressButton extends TextView {
    public CharSequence currentText = "";

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!currentText.equals(getText())) setText(currentText);
        super.onDraw(canvas);
    }

    /** Shows a download's progress, in percent. */
    public void setProgress(int percent) {
        // For example, 42 shows "42%", and invalidate triggers the draw that applies it.
        currentText = percent + "%";
        invalidate();
    }
}
