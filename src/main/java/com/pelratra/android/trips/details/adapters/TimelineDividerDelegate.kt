package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.TripTimelineDividerItem
import com.pelratra.android.trips.details.viewholders.TripTimelineDividerViewHolder

/**
 * The line between timeline rows, sized and colored by its TripTimelineDividerItem.
 */
class TimelineDividerDelegate : AbstractViewHolderDelegate<TripTimelineDividerItem, TripTimelineDividerViewHolder>(
    R.layout.trip_timeline_divider_item, TripTimelineDividerItem::class.java,
    { TripTimelineDividerViewHolder(it) }
)
