/*
 * Stand-in for com.material.widget.Switch of a material widget library that no registry serves:
 * a switch drawn as a track with a round thumb. A click toggles it; setChecked slides the thumb
 * and tells the listener through the view's handler (so a switch in no window tells nobody);
 * setCheckedImmediately snaps it and tells nobody.
 */
package com.material.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class Switch extends View {
    public boolean mChecked;
    /** 0 at the off end, 1 at the on end. */
    public float mThumbPosition;
    public int mThumbColor = 0xFF00897B;
    public int mTrackColor = 0x8000897B;
    public OnCheckedChangeListener mOnCheckedChangeListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        if (mChecked == checked) return;
        mChecked = checked;
        ValueAnimator animator = ValueAnimator.ofFloat(mThumbPosition, checked ? 1f : 0f).setDuration(150);
        animator.addUpdateListener(a -> {
            mThumbPosition = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        Handler handler = getHandler();
        if (handler != null) {
            handler.post(() -> {
                if (mOnCheckedChangeListener != null) mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            });
        }
    }

    public void setCheckedImmediately(boolean checked) {
        mChecked = checked;
        mThumbPosition = checked ? 1f : 0f;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setChecked(!mChecked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        mPaint.setColor(mChecked ? mTrackColor : 0xFFBDBDBD);
        canvas.drawRoundRect(0, h / 4, w, h * 3 / 4, h / 4, h / 4, mPaint);
        mPaint.setColor(mChecked ? mThumbColor : Color.WHITE);
        float x = r + mThumbPosition * (w - 2 * r);
        canvas.drawCircle(x, r, r * 0.9f, mPaint);
        mPaint.setColor(0xFF757575);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, r, r * 0.9f, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }
}
