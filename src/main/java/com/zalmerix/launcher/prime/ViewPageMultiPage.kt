/*
 * A frame that sizes its first child to a fixed width-to-height ratio and fits it inside its own
 * bounds. A touch that lands outside that child is shifted to just inside the child's edge. The
 * shift is chosen on ACTION_DOWN and applied to every event of the gesture. Only the first child
 * is measured or used for touch offsets.
 */
package com.zalmerix.launcher.prime

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.view.children

class ViewPageMultiPage : FrameLayout {
    /**
     * Width divided by height for the first child.
     */
    private val imageRatio = 0.63222224f
    /**
     * Holds the translation chosen at ACTION_DOWN until the next down.
     */
    private val touchMatrix = Matrix()

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (childCount == 0) {
            return super.dispatchTouchEvent(motionEvent)
        }
        val actionMasked = motionEvent.actionMasked
        val matrix = touchMatrix
        // The offset is computed only on down and reused for the rest of the gesture, so every
        // later event shifts by the same amount.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            matrix.reset()
            val view = this.children.first()
            // Clamp a touch outside the child to just inside its bounds
            val x =
                if (motionEvent.getX() < view.left) (view.left).toFloat() + 1.0f else if (motionEvent
                        .getX() > view.right
                ) (view.right).toFloat() - 1.0f else null
            val y = if (motionEvent.getY() < view.top) (view.top).toFloat() + 1.0f else if (motionEvent
                    .getY() > view.bottom
            ) view.bottom.toFloat() - 1.0f else null
            matrix.setTranslate((x ?: motionEvent.getX()) - motionEvent.getX(),
                (y ?: motionEvent
                    .getY()) - motionEvent.getY()
            )
        }
        // A copy is transformed so the caller's event is untouched, then recycled after dispatch.
        val event = MotionEvent.obtain(motionEvent)
        event.transform(matrix)
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        event.recycle()
        return dispatchTouchEvent
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        if (childCount == 0) {
            return
        }
        val view = this.children.first()
        // A frame wider than the ratio fills the height, and a narrower one fills the width.
        // Example: 1080x1920 has aspect 0.5625, under 0.632, so the child is 1080 x
        // (1080/0.63222224).toInt() = 1708. A 1200x1600 frame (0.75) gives a 1011 x 1600 child.
        val aspect = measuredWidth / measuredHeight.toFloat()
        val ratio = imageRatio
        if (aspect > ratio) {
            val measuredHeight = measuredHeight
            view.measure(
                MeasureSpec.makeMeasureSpec(
                    (measuredHeight * ratio).toInt(),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
            return
        }
        val width = measuredWidth
        view.measure(
            MeasureSpec.makeMeasureSpec(
                width,
                MeasureSpec.EXACTLY
            ), MeasureSpec.makeMeasureSpec(
                (((width.toFloat()) / ratio).toInt()),
                MeasureSpec.EXACTLY
            )
        )
    }
}
