/*
 * Ties TripNoteDisplay entries to the trip_details_note_layout layout and a lambda that wraps the
 * given view in a TripNoteCardViewHolder.
 */
package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.TripNoteDisplay
import com.pelratra.android.trips.details.viewholders.TripNoteCardViewHolder

class NoteDelegate : AbstractViewHolderDelegate<TripNoteDisplay, TripNoteCardViewHolder>(
    R.layout.trip_details_note_layout, TripNoteDisplay::class.java,
    { TripNoteCardViewHolder(it) }
)
