package com.pelratra.android.trips.summaries.delegates

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.summaries.adapters.items.TripsDisplayMessageAdapterItem
import com.pelratra.android.trips.summaries.viewholders.DisplayMessageItemViewHolder

/**
 * Ties TripsDisplayMessageAdapterItem rows to the trips_adapter_display_message_item layout, with
 * DisplayMessageItemViewHolder building each row's holder.
 */
class DisplayMessageItemDelegate : AbstractViewHolderDelegate<TripsDisplayMessageAdapterItem, DisplayMessageItemViewHolder>(
        R.layout.trips_adapter_display_message_item, TripsDisplayMessageAdapterItem::class.java, { DisplayMessageItemViewHolder(it) })
