/*
 * Builds a stacked bar from a list of values. Each value becomes a full-width child view anchored
 * to the bottom, with its height in proportion to the value. setValues adds the largest value
 * first, so later, shorter children draw over it and each one shows as a band. dispatchDraw clips
 * every child to one rounded rectangle. Children are only ever added here and never removed.
 */
package com.pelratra.android.explore.details

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.pelratra.android.swoodoo.R

/**
 * A view that draws a stacked bar. Uses clipping to allow rounded corners.
 */
class ExploreBarChartBarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val maxHeight = this.context.resources.getDimensionPixelSize(R.dimen.exploreBarChartBarHeight)
    private val cornerRadius = this.context.resources.getDimensionPixelSize(R.dimen.explore_bar_chart_bar_corner_radius).toFloat()
    private val clipPath = Path()
    private val clipRect = RectF()

    private fun addBar(value: Float, @ColorRes colorResId: Int) {
        val barView = View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, colorResId))
        }

        addView(barView)

        val layoutParams = barView.layoutParams as LayoutParams
        layoutParams.apply {
            // The value is a fraction of the full bar height, e.g. 0.5 with a 200px maximum gives
            // a 100px child.
            height = (maxHeight * value).toInt()
            gravity = Gravity.BOTTOM
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        if (canvas != null) {
            // Only right and bottom are set; left and top stay at zero, so the rectangle covers
            // the whole canvas.
            clipRect.apply {
                right = canvas.width.toFloat()
                bottom = canvas.height.toFloat()
            }
            // The path is rebuilt on each draw so it matches the current size, and the reused
            // fields avoid allocating during drawing.
            clipPath.reset()
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.clipPath(clipPath)
        }
        super.dispatchDraw(canvas)
    }

    /**
     * A null list adds nothing, and each call appends bars to any that are already there.
     */
    fun setValues(barValues: List<BarValueParams>?) {
        barValues?.sortedWith(BarValueComparator())
            ?.forEach {
                addBar(it.value, it.colorResId)
            }
    }

    private class BarValueComparator : Comparator<BarValueParams> {
        override fun compare(o1: BarValueParams, o2: BarValueParams): Int {
            // The arguments are swapped, which sorts the values largest first.
            return compareValues(o2.value, o1.value)
        }
    }
}
