/*
 * Draws a selectable plan option: an outlined rounded card with the plan name at the left and the
 * price centered in a right-hand panel. The view's selected state picks the look. Selected gives a
 * blue vertical gradient outline, a gradient-filled price panel with rounded right corners, a blue
 * name and a white price. Unselected gives a grey outline and grey text. setPrice and setPlanName
 * cache the measured text width and invalidate, so onDraw never has to measure. onLayout stretches
 * the shared unit-height gradient to the view's height, so the outline and the panel fill both run
 * from top to bottom.
 */
package com.zalmerix.launcher.prime

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.zalmerix.launcher.R

class PrimePriceView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {
    private val mainTextColor = 0xff666666.toInt()
    private val planNamePaint: TextPaint = TextPaint().also { paint ->
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        paint.color = Color.BLACK
        paint.textSize = 14.times(Resources.getSystem().displayMetrics.density)
    }
    private val pricePaint: TextPaint = TextPaint().also { paint ->
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        paint.color = Color.BLACK
        paint.textSize = 14.times(Resources.getSystem().displayMetrics.density)
        paint.isFakeBoldText = true
    }
    private var planName = ""
    /**
     * The widths are measured at construction, so the view draws the "..." placeholder correctly
     * before any setter is called.
     */
    private var planNameWidth = planNamePaint.measureText(planName)
    private var price = "..."
    private var priceWidth = pricePaint.measureText(price)
    /**
     * The gradient is defined over y from 0 to 1 and is only scaled to full height in onLayout.
     * bgPaint and selectPaint share this one object, so one matrix change affects both.
     */
    private val gradientShader: LinearGradient = LinearGradient(
        0f,
        0f,
        0f,
        1f,
        0xFF01C0F9.toInt(),
        0xFF0161EA.toInt(),
        Shader.TileMode.CLAMP
    )
    private val shaderMatrix = Matrix()

    private val bgPaint: Paint = Paint().also { paint ->
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.times(Resources.getSystem().displayMetrics.density)
        paint.shader = gradientShader
    }

    private val bgUnSelectedPaint: Paint = Paint().also { paint ->
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.times(Resources.getSystem().displayMetrics.density)
        paint.color = 0xFFDCDCDC.toInt()
    }

    private val selectPaint: Paint = Paint().also { paint ->
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.shader = gradientShader
    }

    private val path = Path()
    fun getPrice(): String {
        return price
    }

    fun setPrice(value: String) {
        price = value
        priceWidth = pricePaint.measureText(price)
        invalidate()
    }

    fun setPlanName(value: String) {
        planName = value
        planNameWidth = planNamePaint.measureText(planName)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cornerRadius = context.resources.getDimension(R.dimen.card_corner_radius)
        // Insetting by half the stroke keeps the outline from being clipped at the view's edges.
        val padding = bgPaint.strokeWidth / 2
        // The panel is the text width plus 10dp, but never less than 80dp. At density 2, a 100px
        // price gives a 120px panel, while a 40px price gives 60px, which is raised to 160px.
        val priceTotalWidth = priceWidth.plus(pricePaddingHorizontal).coerceAtLeast(priceMinWidth)
        val fontMetrics: Paint.FontMetrics = planNamePaint.fontMetrics
        if (isSelected) {
            canvas.drawRoundRect(padding, padding, width.minus(padding), height.minus(padding), cornerRadius, cornerRadius, bgPaint)

            // Both branches set the text colors on every draw, because the same paints carry over
            // between selected and unselected draws.
            planNamePaint.color = 0xFF0068FD.toInt()

            pricePaint.color = Color.WHITE

            // The path runs along the top from the panel's left edge to the top-right arc, down
            // the right side, around the bottom-right arc, and back along the bottom. Closing it
            // makes the panel's left edge straight. The panel is not inset, so it covers the
            // outline on the right.
            path.reset()
            path.moveTo(width.minus(priceTotalWidth), 0f)
            path.lineTo(width.minus(cornerRadius), 0f)
            path.arcTo(width.minus(cornerRadius.times(2)), 0f, width.toFloat(), cornerRadius.times(2), -90f, 90f, false)
            path.lineTo(width.toFloat(), height.minus(cornerRadius))
            path.arcTo(width.minus(cornerRadius.times(2)), height.minus(cornerRadius.times(2)), width.toFloat(), height.toFloat(), 0f, 90f, false)
            path.lineTo(width.minus(priceTotalWidth), height.toFloat())
            path.close()
            canvas.drawPath(path, selectPaint)
        } else {
            canvas.drawRoundRect(padding, padding, width.minus(padding), height.minus(padding), cornerRadius, cornerRadius, bgUnSelectedPaint)

            planNamePaint.color = mainTextColor
            pricePaint.color = mainTextColor
        }

        // This baseline centers the text box vertically. With height 100, top −30 and bottom 8:
        // (100 − 38)/2 + 30 = 61. The price reuses it, since both paints share the same size.
        val startY = height.toFloat().minus(fontMetrics.bottom.minus(fontMetrics.top)) / 2f + (-fontMetrics.top)
        // The paint is center-aligned, so adding half the width puts the name's left edge at 16dp.
        canvas.drawText(planName, planNamePaddingLeft.plus(planNameWidth / 2), startY, planNamePaint)

        // This places the price at the center of the right-hand panel.
        val startX = width.minus(priceTotalWidth / 2f)
        canvas.drawText(price, startX, startY, pricePaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This maps the gradient's 0 to 1 y-range onto the view's full height.
        shaderMatrix.setScale(1f, height.toFloat())
        gradientShader.setLocalMatrix(shaderMatrix)
    }

    /**
     * These sizes are computed once from the system display density and shared by every instance.
     */
    companion object {
        private val planNamePaddingLeft = Resources.getSystem().displayMetrics.density.times(16)
        private val priceMinWidth = Resources.getSystem().displayMetrics.density.times(80)
        private val pricePaddingHorizontal = Resources.getSystem().displayMetrics.density.times(10)
    }
}
