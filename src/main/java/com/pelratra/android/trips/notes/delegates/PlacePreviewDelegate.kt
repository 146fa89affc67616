package com.pelratra.android.trips.notes.delegates

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.notes.holders.PlaceNoteViewHolder
import com.pelratra.android.trips.notes.model.TripNoteItem

/**
 * Renders TripNoteItem.Place items with the place preview layout through PlaceNoteViewHolder.
 */
class PlacePreviewDelegate : AbstractViewHolderDelegate<TripNoteItem.Place, PlaceNoteViewHolder>(
    R.layout.trip_details_note_place_preview,
    TripNoteItem.Place::class.java,
    { PlaceNoteViewHolder(it) }
)
