package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.cards.EmailSyncCard
import com.pelratra.android.trips.details.viewholders.TripDetailFooterViewHolder

/**
 * The email sync card at the end of the timeline.
 */
class EmailSyncCardDelegate : AbstractViewHolderDelegate<EmailSyncCard, TripDetailFooterViewHolder>(
    R.layout.trip_timeline_email_sync_card_item, EmailSyncCard::class.java,
    { TripDetailFooterViewHolder(it) }
)
