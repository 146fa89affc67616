package com.pelratra.android.trips.notes.delegates

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.notes.holders.LinkNoteViewHolder
import com.pelratra.android.trips.notes.model.TripNoteItem

/**
 * Renders TripNoteItem.LinkItem items with the link preview layout through LinkNoteViewHolder.
 */
class LinkPreviewDelegate : AbstractViewHolderDelegate<TripNoteItem.LinkItem, LinkNoteViewHolder>(
    R.layout.trip_details_note_link_preview,
    TripNoteItem.LinkItem::class.java,
    { LinkNoteViewHolder(it) }
)
