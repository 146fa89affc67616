package com.pelratra.android.trips.notes.delegates

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.notes.holders.PlaceNoteViewHolder
import com.pelratra.android.trips.notes.model.TripNoteItem

/**
 * Renders TripNoteItem.PlaceItem items with the place preview layout through PlaceNoteViewHolder.
 */
class PlacePreviewDelegate : AbstractViewHolderDelegate<TripNoteItem.PlaceItem, PlaceNoteViewHolder>(
    R.layout.trip_details_note_place_preview,
    TripNoteItem.PlaceItem::class.java,
    { PlaceNoteViewHolder(it) }
)
