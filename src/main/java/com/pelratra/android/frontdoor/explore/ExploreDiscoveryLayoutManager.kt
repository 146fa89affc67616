/*
 * Gives each child of a linear RecyclerView layout an equal share of the width. The item count and
 * gap are read once from resources at construction, and every layout-params object built from XML
 * attributes gets its width set to that share.
 */
package com.pelratra.android.frontdoor.explore

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.swoodoo.R

class ExploreDiscoveryLayoutManager(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
    LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    private val screenItemsCount = context.resources.getInteger(R.integer.cheddar_explore_discovery_carousel_items_per_page)
    private val gap = context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap)

    /**
     * The share excludes padding and the gaps between items. For example, width 1080, padding 24
     * per side, 3 items and a gap of 12 give 1080 - 48 - 24 = 1008, so each item is 336 px.
     */
    private fun getAvailableWidth(viewWidth: Int) = viewWidth - paddingStart - paddingEnd - ((screenItemsCount - 1) * gap)

    override fun generateLayoutParams(context: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        return super.generateLayoutParams(context, attrs)
            .apply {
                // Width is 0 until the manager has been laid out, hence the display-width branch.
                // Integer division rounds down, so up to screenItemsCount - 1 pixels stay unused.
                if (this@ExploreDiscoveryLayoutManager.width > 0) {
                    this.width = getAvailableWidth(this@ExploreDiscoveryLayoutManager.width) / screenItemsCount
                } else {
                    // Not laid out yet, so size items from the screen width
                    width = getAvailableWidth(Resources.getSystem().displayMetrics.widthPixels) / screenItemsCount
                }
            }
    }
}
