package com.pelratra.android.trips.summaries.delegates

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.summaries.adapters.items.TravelStatsItem
import com.pelratra.android.trips.summaries.viewholders.TravelStatsViewHolder

/**
 * Ties TravelStatsItem rows to the travel_stats_summary_view layout, with TravelStatsViewHolder
 * building each row's holder.
 */
class TravelStatsSummaryDelegate : AbstractViewHolderDelegate<TravelStatsItem, TravelStatsViewHolder>(
        R.layout.travel_stats_summary_view, TravelStatsItem::class.java, { TravelStatsViewHolder(it) })
