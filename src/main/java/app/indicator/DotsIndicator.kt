/*
 * Draws one rounded pill per page in a horizontal row and paints a white pill over them at
 * indicatorX to mark the current page. setItemCount sets the count and pill width, then requests
 * layout. onLayout computes the dot centers, stretching the pills to fill the measured width when
 * centered. The pager callbacks then move indicatorX and invalidate. Scroll callbacks that arrive
 * before any positions exist are ignored.
 */
package app.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.View
import android.view.View.MeasureSpec
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import app.pager.PageChangeListener
import app.util.DpUtils
import kotlin.math.max
import kotlin.math.min

class DotsIndicator(
    context: Context,
    spacing: Double,
    private val centered: Boolean
) : View(context), PageChangeListener {
    private val maxTotalWidth: Double = 60.0
    private val maxDotSize: Double = 16.0
    private val minDotSize: Double = 2.0
    private val dotSpacing: Int = DpUtils.dpToPx(context, spacing)
    private val dotRadius: Int = DpUtils.dpToPx(context, 1.0)
    /**
     * Half the drawn width of each pill, whereas dotRadius is half its height and also its corner
     * radius.
     */
    private var dotSize: Int = DpUtils.dpToPx(context, 16.0)

    private val selectedColor: Int = -0x1
    private val unselectedColor: Int = Color.parseColor("#99FFFFFF")

    /**
     * Center x of the selected pill; while scrolling it lies between two dot centers.
     */
    private var indicatorX = 0f

    private var interpolator: Interpolator = LinearInterpolator()
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPositions = ArrayList<PointF>()
    private var currentPage = 0
    private var itemCount = 0

    init {
        paint.style = Paint.Style.FILL
    }

    private fun calculateDotPositions() {
        dotPositions.clear()
        if (itemCount > 0) {
            val y = height / 2f + .5f
            var x = (dotSize + this.paddingLeft).toFloat()
            // With dotSize 10, no left padding and spacing 4, the centers are 10, 34 and 58, so
            // neighbouring pills are exactly dotSpacing apart.
            val stepSize = dotSize * 2 + dotSpacing
            for (i in 0 until itemCount) {
                dotPositions.add(PointF(x, y))
                x += stepSize.toFloat()
            }
            // Re-snaps the indicator after the positions are rebuilt; if the page index is out of
            // range, the previous x is kept.
            if (currentPage in dotPositions.indices) {
                indicatorX = dotPositions[currentPage].x
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawDots(canvas)
        // The selected pill is drawn last so it covers the unselected pill beneath it.
        drawSelectedDot(canvas)
    }

    private fun drawSelectedDot(canvas: Canvas) {
        paint.color = selectedColor
        if (dotPositions.size > 0) {
            val y = height / 2f + .5f
            drawDot(canvas, indicatorX, y)
        }
    }

    private fun drawDots(canvas: Canvas) {
        paint.color = unselectedColor
        for (pointF in dotPositions) {
            drawDot(canvas, pointF.x, pointF.y)
        }
    }

    private fun drawDot(canvas: Canvas, x: Float, y: Float) {
        canvas.drawRoundRect(
            x - dotSize,
            y - dotRadius,
            x + dotSize,
            y + dotRadius,
            dotRadius.toFloat(),
            dotRadius.toFloat(),
            paint
        )
    }

    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            MeasureSpec.EXACTLY -> specSize
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> paddingBottom + paddingTop + dotRadius * 2
            else -> 0
        }
    }

    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            MeasureSpec.EXACTLY -> specSize
            // Three items with dotSize 10 and spacing 4 give 60 + 8 = 68 px plus the horizontal
            // padding.
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> paddingLeft + paddingRight + itemCount * dotSize * 2 + (itemCount - 1) * dotSpacing
            else -> 0
        }
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        // Builds the positions if layout has not run yet, so the selection can still be resolved.
        if (dotPositions.size == 0) {
            calculateDotPositions()
        }
        if (currentPage in dotPositions.indices) {
            indicatorX = dotPositions[currentPage].x
        }
        invalidate()
    }

    fun setItemCount(count: Int) {
        require(count >= 1) { "There needs to be at least 1 item" }
        // The dp width is 60/count clamped to 2..16. For 3 items this gives 16 (20 capped), for 10
        // items 6, and for 40 items 2 (1.5 raised).
        dotSize = DpUtils.dpToPx(
            context,
            max(min(maxTotalWidth / count, maxDotSize), minDotSize)
        )
        itemCount = count
        requestLayout()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (dotPositions.size == 0) {
            return
        }
        // Clamping keeps position + 1 in range on the last page; there first and second coincide,
        // so the indicator stays still.
        val firstIndex = min(dotPositions.size - 1, position)
        val secondIndex = min(dotPositions.size - 1, position + 1)
        val first = dotPositions[firstIndex]
        val second = dotPositions[secondIndex]
        // Linear interpolation between the two centers: from 10 to 34 at offset 0.5 gives 22.
        val updateX = first.x + (second.x - first.x) * interpolator.getInterpolation(positionOffset)
        indicatorX = updateX
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {
        // empty
    }

    override fun onDragStarted() {
        // empty
    }

    override fun onDragStopped() {
        // empty
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (centered) {
            // Stretch the dots so that all of them fill the measured width
            val width = measuredWidth - dotSpacing * (itemCount - 1)
            dotSize = width / itemCount / 2
        }
        calculateDotPositions()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }
}
