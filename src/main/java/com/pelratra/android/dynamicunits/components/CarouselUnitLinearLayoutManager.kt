/*
 * A horizontal, non-reversed carousel layout manager that takes its items-per-page and peek
 * fraction from either the tall-card or the regular resources. Each child's width is set to the
 * space left after gaps, divided by the fractional visible item count.
 */
package com.pelratra.android.dynamicunits.components

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.R
import kotlin.math.roundToInt

private const val APPROXIMATE_REAL_SCREEN_PERCENT = 1

class CarouselUnitLinearLayoutManager(
    context: Context,
    isTallCard: Boolean
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    val screenItemsCount: Float
    private val gap: Int

    private val availableWidth: Int
        get() {
            // Only the gaps between whole visible items are subtracted. toInt truncates, so 2.25
            // items gives one gap and no gap is reserved for the peeking item.
            val gaps = (screenItemsCount.toInt() - 1) * gap
            return width - paddingStart - paddingEnd - gaps
        }

    init {
        val resources = context.resources
        // isTallCard selects both resources together, so a tall carousel never mixes its item
        // count with the regular peek fraction.
        this.screenItemsCount =
            resources.getInteger(
                if (isTallCard) R.integer.cheddar_tall_carousel_items_per_page
                else R.integer.cheddar_carousel_items_per_page
            ) + resources.getFraction(
                if (isTallCard) R.fraction.cheddar_carousel_tall_item_peek_percentage
                else R.fraction.cheddar_carousel_item_peek_percentage,
                APPROXIMATE_REAL_SCREEN_PERCENT,
                APPROXIMATE_REAL_SCREEN_PERCENT)
        this.gap = context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap)
    }

    override fun checkLayoutParams(layoutParams: RecyclerView.LayoutParams?): Boolean {
        // Overwrites the child's width as a side effect each time the check runs, then returns the
        // superclass result.
        layoutParams?.width = (availableWidth / screenItemsCount).roundToInt()
        return super.checkLayoutParams(layoutParams)
    }
}
