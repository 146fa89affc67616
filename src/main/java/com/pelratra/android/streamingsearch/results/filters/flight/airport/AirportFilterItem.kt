/*
 * List row for one airport: binds its filter item, group index, position in the group and group
 * size to an airport holder, and asks for the FILTER view type.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport

import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.filter.item.FilterItem

internal class AirportFilterItem(
    private val filterItem: FilterItem,
    private val legIndex: Int,
    private val filterIndex: Int,
    private val filterSize: Int,
) : AirportListItem() {
    override fun bindTo(holder: RecyclerView.ViewHolder) {
        (holder as AirportFilterViewHolder).bindTo(filterItem, legIndex, filterIndex, filterSize)
    }

    override fun getViewHolderFactory() = AirportFilterAdapter.ViewType.FILTER
}
