package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.AirlineInfoItem
import com.pelratra.android.trips.details.viewholders.AirlineInfoViewHolder

/**
 * An airline message, such as a diverted flight warning, with the airline's call and website
 * actions.
 */
class AirlineInfoDelegate : AbstractViewHolderDelegate<AirlineInfoItem, AirlineInfoViewHolder>(
    R.layout.trip_timeline_airline_info_item, AirlineInfoItem::class.java,
    { AirlineInfoViewHolder(it) }
)
