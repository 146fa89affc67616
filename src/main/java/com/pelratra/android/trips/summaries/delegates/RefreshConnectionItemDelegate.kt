package com.pelratra.android.trips.summaries.delegates

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.summaries.adapters.items.TripsRefreshEmailConnectionItem
import com.pelratra.android.trips.summaries.viewholders.RefreshConnectionViewHolder

/**
 * Ties TripsRefreshEmailConnectionItem rows to the trips_adapter_refresh_connection_item layout,
 * creating a RefreshConnectionViewHolder for each inflated view.
 */
class RefreshConnectionItemDelegate : AbstractViewHolderDelegate<TripsRefreshEmailConnectionItem, RefreshConnectionViewHolder>(
        R.layout.trips_adapter_refresh_connection_item, TripsRefreshEmailConnectionItem::class.java,
        { RefreshConnectionViewHolder(it) })
