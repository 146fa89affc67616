/*
 * Ties TimelineDisplayMessageItem entries to the timeline_adapter_display_message_item layout and
 * a lambda that wraps the given view in a TripTextLinkViewHolder.
 */
package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.TimelineDisplayMessageItem
import com.pelratra.android.trips.details.viewholders.TripTextLinkViewHolder

class DisplayMessageDelegate : AbstractViewHolderDelegate<TimelineDisplayMessageItem, TripTextLinkViewHolder>(
    R.layout.timeline_adapter_display_message_item,
    TimelineDisplayMessageItem::class.java,
    { TripTextLinkViewHolder(it) }
)
