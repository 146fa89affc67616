/*
 * Ties TimelineNoteAddItem entries to the trip_details_create_note_layout layout and a lambda that
 * wraps the given view in a TripNoteCreateViewHolder.
 */
package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.TimelineNoteAddItem
import com.pelratra.android.trips.details.viewholders.TripNoteCreateViewHolder

class CreateNoteDelegate : AbstractViewHolderDelegate<TimelineNoteAddItem, TripNoteCreateViewHolder>(
    R.layout.trip_details_create_note_layout,
    TimelineNoteAddItem::class.java,
    { TripNoteCreateViewHolder(it) }
)
