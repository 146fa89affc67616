/*
 * Common shape of adapter rows: each binds itself to a holder and names the ViewType that creates
 * that holder.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport

import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.streamingsearch.results.filters.flight.airport.AirportFilterAdapter.ViewType

internal sealed class AirportListItem {
    abstract fun bindTo(holder: RecyclerView.ViewHolder)
    internal abstract fun getViewHolderFactory(): ViewType
}
