/*
 * Shows a TripNoteItem.LoadingLinkItem with the link loading layout, and has no view holder class
 * of its own.
 */
package com.pelratra.android.trips.notes.delegates

import com.pelratra.android.adapter.BaseItemDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.notes.model.TripNoteItem

class LoadingLinkDelegate : BaseItemDelegate<TripNoteItem.LoadingLinkItem>(
    R.layout.trip_details_note_link_loading,
    TripNoteItem.LoadingLinkItem::class.java
)
