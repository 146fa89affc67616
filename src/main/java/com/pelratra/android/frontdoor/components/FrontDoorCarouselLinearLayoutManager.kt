package com.pelratra.android.frontdoor.components

import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.swoodoo.R

/**
 * Horizontal layout manager for the front door carousels. Each item is sized so that a page shows
 * the number of items the resources set for normal or tall cards, with the carousel gap between
 * them.
 */
class FrontDoorCarouselLinearLayoutManager(context: Context, isTallCard: Boolean) :
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    private val screenItemsCount = context.resources.getInteger(
        if (isTallCard) R.integer.cheddar_tall_carousel_items_per_page else R.integer.cheddar_carousel_items_per_page
    )
    private val gap = context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap)

    private fun getAvailableWidth(viewWidth: Int) = viewWidth - paddingStart - paddingEnd - ((screenItemsCount - 1) * gap)

    private fun getItemWidth(): Int {
        // Before the first layout the width is 0, so items are sized from the screen width.
        val viewWidth = if (width > 0) width else Resources.getSystem().displayMetrics.widthPixels
        return getAvailableWidth(viewWidth) / screenItemsCount
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        super.generateDefaultLayoutParams().apply { width = getItemWidth() }

    override fun generateLayoutParams(c: Context, attrs: android.util.AttributeSet): RecyclerView.LayoutParams =
        super.generateLayoutParams(c, attrs).apply { width = getItemWidth() }

    override fun generateLayoutParams(lp: android.view.ViewGroup.LayoutParams): RecyclerView.LayoutParams =
        super.generateLayoutParams(lp).apply { width = getItemWidth() }
}
