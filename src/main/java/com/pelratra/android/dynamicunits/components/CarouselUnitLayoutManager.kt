/*
 * Sizes each carousel child so that a whole number of items, plus a peeking fraction of the next
 * one, fill the RecyclerView's width. The item count and gap are read once from resources at
 * construction. availableWidth recomputes from the current width and padding whenever
 * checkLayoutParams sets a child's width.
 */
package com.pelratra.android.dynamicunits.components

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.R
import kotlin.math.roundToInt

private const val APPROXIMATE_REAL_SCREEN_PERCENT = 1

open class CarouselUnitLayoutManager(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    val screenItemsCount: Float
    private val gap: Int

    private val availableWidth: Int
        get() {
            val gaps = (screenItemsCount.toInt() - 1) * gap
            return width - paddingStart - paddingEnd - gaps
        }

    init {
        val resources = context.resources
        // With base and pbase both 1, getFraction returns the raw fraction, so 2 items per page
        // plus 0.25 gives 2.25.
        this.screenItemsCount =
            resources.getInteger(
                R.integer.cheddar_carousel_items_per_page
            ) + resources.getFraction(
                R.fraction.cheddar_carousel_item_peek_percentage,
                APPROXIMATE_REAL_SCREEN_PERCENT,
                APPROXIMATE_REAL_SCREEN_PERCENT)
        this.gap = context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap)
    }

    override fun checkLayoutParams(layoutParams: RecyclerView.LayoutParams?): Boolean {
        // Example: width 1000, no padding, gap 16 and count 2.25 give gaps = (2 - 1) * 16 = 16 and
        // available 984. Then 984 / 2.25 = 437.33, rounded to 437. Null params are skipped.
        layoutParams?.width = (availableWidth / screenItemsCount).roundToInt()
        return super.checkLayoutParams(layoutParams)
    }
}
