package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.TripEventItem
import com.pelratra.android.trips.details.viewholders.TripEventViewHolder

/**
 * The card of one event fragment: hotel, car, transit, custom and other events, and flights
 * without a status card.
 */
class TripEventDelegate : AbstractViewHolderDelegate<TripEventItem, TripEventViewHolder>(
    R.layout.trip_timeline_event_item, TripEventItem::class.java,
    { TripEventViewHolder(it) }
)
