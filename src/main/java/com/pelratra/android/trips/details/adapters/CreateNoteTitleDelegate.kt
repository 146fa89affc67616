/*
 * Ties EmptyTimelineItem entries to the create-note title layout through BaseItemDelegate, with no
 * view holder factory given.
 */
package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.BaseItemDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.EmptyTimelineItem

class CreateNoteTitleDelegate : BaseItemDelegate<EmptyTimelineItem>(
    R.layout.trip_details_create_note_title_layout,
    EmptyTimelineItem::class.java
)
