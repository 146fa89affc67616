/*
 * Holds the travel-tools carousel. The adapter is filled from the constructor list, visible starts
 * true only when that list is non-empty, and addItem appends to the adapter and shows the
 * carousel.
 */
package com.pelratra.android.frontdoor.traveltools

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.frontdoor.components.GridItemDecoration
import com.pelratra.android.swoodoo.R

class TravelToolsCarouselViewModel(
        private val context: Context,
        val items: List<ListItem>,
) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_travel_tools_promo, 101)

    val adapter: ItemAdapter<ListItem> = ItemAdapter<ListItem>().also {
        it.updateItems(items)
    }

    /**
     * Never recomputed from items; only addItem changes it, and only to true.
     */
    val visible = MutableLiveData<Boolean>(items.isNotEmpty())

    fun addItem(item: ListItem) {
        // The item goes to the adapter only; the items property keeps the constructor list.
        adapter.addItem(item)
        // Setting value directly must happen on the main thread.
        visible.value = true
    }

    /**
     * Uses the same column-count resource as layoutManager, so the gaps line up with the grid's
     * spans.
     */
    fun decorations(): List<GridItemDecoration> {
        return listOf(
                GridItemDecoration(
                        horizontalGap = context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap),
                        verticalGap = context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap),
                        columnCount = context.resources.getInteger(R.integer.cheddar_travel_tools_column_count),
                ),
        )
    }

    fun layoutManager(): GridLayoutManager {
        return GridLayoutManager(context, context.resources.getInteger(R.integer.cheddar_travel_tools_column_count))
    }
}
