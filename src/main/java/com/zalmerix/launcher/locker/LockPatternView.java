/*
 * Tracks one stroke across a 3x3 grid. Each touch point adds the cell under the finger if it is
 * near that cell's centre and not used yet, keeping the order in pattern and the used cells in
 * selected. Touch down clears the last pattern and starts a new one, touch up reports a copy of
 * the cells to the listener, and cancel clears. The view is square with cells a third of its side,
 * and onDraw uses the same centres for lines, the trailing line to the finger and the dots.
 */
package com.zalmerix.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3x3 grid of dots the user joins with one stroke. When the finger lifts, the listener gets the
 * joined cells in order; the owner then marks the pattern Wrong or clears it.
 */
public class LockPatternView extends View {
    public enum DisplayMode { Correct, Wrong }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternDetected(ArrayList<?> pattern);
    }

    /** One dot of the grid; its number in a stored pattern is row * 3 + column + 1. */
    public static final class Cell {
        public final int row, column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Holds the cells in stroke order. selected mirrors it, indexed [row][column], so addCell can
     * reject a repeat without searching the list.
     */
    private final ArrayList<Cell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    /**
     * The latest touch point, used for the trailing line while drawing is true.
     */
    private float touchX, touchY;
    private boolean drawing;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 12 dp stroke has the same physical thickness on every screen density.
        linePaint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    public void enableInput() {
        this.inputEnabled = true;
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) java.util.Arrays.fill(row, false);
        displayMode = DisplayMode.Correct;
        drawing = false;
        invalidate();
        // Touch down calls this too, so onPatternCleared reaches the listener before
        // onPatternStart on every new stroke.
        if (listener != null) listener.onPatternCleared();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (240 * getResources().getDisplayMetrics().density);
        // Falls back to 240 dp only when the size is UNSPECIFIED. AT_MOST and EXACTLY both use the
        // given size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? fallback : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? fallback : MeasureSpec.getSize(heightMeasureSpec);
        // Made square using the shorter side. For example, 900x1200 gives 900x900, with cells of
        // 300.
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    private float cellSize() {
        // Uses the laid-out size, which is 0 before layout.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /** The centre of a cell's square in view coordinates. */
    public float centerOf(int index) {
        // With a cell size of 300, index 0 gives 150, index 1 gives 450 and index 2 gives 750.
        return cellSize() * index + cellSize() / 2;
    }

    private Cell hitCell(float x, float y) {
        float size = cellSize();
        // Before layout there is no grid, so there is no hit.
        if (size <= 0) return null;
        // The cast truncates toward zero, so a slightly negative x still gives column 0. The
        // distance test below then rejects such points.
        int column = (int) (x / size), row = (int) (y / size);
        if (row < 0 || row > 2 || column < 0 || column > 2) return null;
        // 0.16 is 0.4 squared, so a touch counts within 0.4 of a cell width from the centre, which
        // is 120 px for cells of 300.
        float dx = x - centerOf(column), dy = y - centerOf(row);
        // Only the inner part of a cell counts, so a stroke between two dots does not catch a third.
        if (dx * dx + dy * dy > size * size * 0.16f) return null;
        return new Cell(row, column);
    }

    private void addCell(Cell cell) {
        // A miss or a repeat is ignored, so each dot enters the pattern at most once and a stroke
        // may pass over dots it already used.
        if (cell == null || selected[cell.row][cell.column]) return;
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event go to other views, and the rest of that gesture is not
        // delivered here.
        if (!inputEnabled || !isEnabled()) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clears the previous pattern, including a Wrong mark, before the new stroke
                // begins.
                clearPattern();
                drawing = true;
                if (listener != null) listener.onPatternStart();
                addCell(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                addCell(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger on a dot can still add that dot as the last cell.
                addCell(hitCell(touchX, touchY));
                drawing = false;
                // A stroke that touched no dot reports nothing. The listener gets a copy, so later
                // clearing this view leaves the reported list intact.
                if (!pattern.isEmpty() && listener != null) listener.onPatternDetected(new ArrayList<>(pattern));
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        // Redraws after every event, so the trailing line follows the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One accent colour for lines and chosen dots, chosen by display mode. Unchosen dots are
        // gray.
        int accent = displayMode == DisplayMode.Wrong ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x1E, 0x88, 0xE5);
        linePaint.setColor(accent);
        // Lines join consecutive cells in the order drawn. Fewer than two cells draw no line.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerOf(a.column), centerOf(a.row), centerOf(b.column), centerOf(b.row), linePaint);
        }
        // The line to the finger shows only during a stroke, so it disappears on touch up.
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerOf(last.column), centerOf(last.row), touchX, touchY, linePaint);
        }
        // The dot radius is an eighth of a cell, which is 37.5 px for cells of 300.
        float radius = cellSize() / 8;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                dotPaint.setColor(selected[row][column] ? accent : Color.GRAY);
                canvas.drawCircle(centerOf(column), centerOf(row), radius, dotPaint);
            }
        }
    }
}
