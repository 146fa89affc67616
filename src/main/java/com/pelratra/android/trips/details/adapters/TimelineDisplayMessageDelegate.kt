/*
 * Ties TimelineDisplayMessageListItem entries to the trip_timeline_display_message_list_item
 * layout and a lambda that wraps the given view in a TripDisplayMessagesViewHolder, separate from
 * DisplayMessageDelegate's single-message item.
 */
package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.TimelineDisplayMessageListItem
import com.pelratra.android.trips.details.viewholders.TripDisplayMessagesViewHolder

class TimelineDisplayMessageDelegate : AbstractViewHolderDelegate<TimelineDisplayMessageListItem, TripDisplayMessagesViewHolder>(
    R.layout.trip_timeline_display_message_list_item, TimelineDisplayMessageListItem::class.java,
    { TripDisplayMessagesViewHolder(it) }
)
