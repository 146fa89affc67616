package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.SavedEventsItem
import com.pelratra.android.trips.details.viewholders.SavedEventsViewHolder

/**
 * The saved (watched) items of one day, with their prices.
 */
class SavedEventsDelegate : AbstractViewHolderDelegate<SavedEventsItem, SavedEventsViewHolder>(
    R.layout.trip_timeline_saved_events_item, SavedEventsItem::class.java,
    { SavedEventsViewHolder(it) }
)
