/*
 * List row for a group heading: binds its text to a header holder and asks for the HEADER view
 * type.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport

import androidx.recyclerview.widget.RecyclerView

internal class AirportHeaderItem(private val headerText: String) : AirportListItem() {
    override fun bindTo(holder: RecyclerView.ViewHolder) {
        (holder as AirportHeaderViewHolder).bindTo(headerText)
    }

    override fun getViewHolderFactory() = AirportFilterAdapter.ViewType.HEADER
}
