/*
 * Text view that paints its glyphs with a fixed red, green and magenta linear gradient. The shader
 * is built once, on the first measure, running from the left edge to the measured width. onDraw
 * puts it back on the paint before every draw. The color stops at 0, 0.5 and 1 put green exactly
 * in the middle.
 */
package com.zalmerix.launcher.prime

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView

class GradientTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0) : TextView(context, attributeSet, defStyleAttr) {
    private var mLinearGradient: LinearGradient? = null

    override fun onDraw(canvas: Canvas) {
        paint.setShader(mLinearGradient)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The null check means later size changes keep the gradient computed on the first measure.
        if (mLinearGradient == null) {
            val colors = IntArray(3)
            colors[0] = Color.RED
            colors[1] = Color.GREEN
            colors[2] = Color.MAGENTA
            val pos = FloatArray(3)
            pos[0] = 0f
            pos[1] = 0.5f
            pos[2] = 1f
            mLinearGradient = LinearGradient(0f, 0f, measuredWidth.toFloat(), height.toFloat(), colors, pos, Shader.TileMode.CLAMP)
            paint.setShader(mLinearGradient)
        }
    }

}
