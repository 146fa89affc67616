package com.pelratra.android.trips.summaries.delegates

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.summaries.adapters.items.TripsStatsAdapterItem
import com.pelratra.android.trips.summaries.viewholders.TravelStatsViewHolder

/**
 * Ties TripsStatsAdapterItem rows to the travel_stats_summary_view layout, with TravelStatsViewHolder
 * building each row's holder.
 */
class TravelStatsSummaryDelegate : AbstractViewHolderDelegate<TripsStatsAdapterItem, TravelStatsViewHolder>(
        R.layout.travel_stats_summary_view, TripsStatsAdapterItem::class.java, { TravelStatsViewHolder(it) })
