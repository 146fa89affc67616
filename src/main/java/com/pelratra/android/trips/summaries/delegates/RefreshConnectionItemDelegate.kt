package com.pelratra.android.trips.summaries.delegates

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.summaries.adapters.items.RefreshEmailConnectionItem
import com.pelratra.android.trips.summaries.viewholders.RefreshConnectionViewHolder

/**
 * Ties RefreshEmailConnectionItem rows to the trips_adapter_refresh_connection_item layout,
 * creating a RefreshConnectionViewHolder for each inflated view.
 */
class RefreshConnectionItemDelegate : AbstractViewHolderDelegate<RefreshEmailConnectionItem, RefreshConnectionViewHolder>(
        R.layout.trips_adapter_refresh_connection_item, RefreshEmailConnectionItem::class.java,
        { RefreshConnectionViewHolder(it) })
