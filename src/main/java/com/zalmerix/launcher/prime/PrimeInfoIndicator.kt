/*
 * Draws a row of seven filled circles centered horizontally, with the one at currentItem in dark
 * blue and the rest in light blue. Each circle's diameter equals the view's height, and the gap
 * between circles is 3dp. setCurrentItem stores the index and invalidates. An index outside 0 to 6
 * leaves every dot unselected.
 */
package com.zalmerix.launcher.prime

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.floor

class PrimeInfoIndicator @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {
    private val itemCount = 7
    private var currentItem = 0
    private val paint: Paint
    private val unSelectedPaint: Paint
    /**
     * The gap uses the system display density rather than the view context's.
     */
    private val margin = Resources.getSystem().displayMetrics.density.times(3)

    init {
        paint = Paint().apply {
            isAntiAlias = true
            color = 0xFF025FEA.toInt()
            style = Paint.Style.FILL
        }
        unSelectedPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFF85B6FF.toInt()
            style = Paint.Style.FILL
        }
    }

    fun setCurrentItem(currentItem: Int) {
        this.currentItem = currentItem
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val diameter: Float = height.toFloat()
        // The start x is chosen so the row is symmetric. For 7 dots with width 300, diameter 20
        // and margin 6: 150 − 10 − 3·26 = 62. The last dot then ends at 62 + 6·26 + 20 = 238,
        // which is 300 − 62. The even branch centers the gap between the two middle dots instead.
        var x: Float = if (itemCount % 2 == 0) {
            width.div(2f).minus((itemCount / 2f).times(diameter + margin).minus(margin / 2f))
        } else {
            width.div(2f).minus(diameter / 2f + (diameter + margin).times(floor((itemCount / 2f).toDouble()).toFloat()))
        }

        for (position in 0 until itemCount) {
            canvas.drawOval(x, 0f, x + diameter, diameter, if (position == currentItem) paint else unSelectedPaint)
            x += diameter + margin
        }
    }
}
