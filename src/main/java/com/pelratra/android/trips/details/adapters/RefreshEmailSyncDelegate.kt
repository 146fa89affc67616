/*
 * Ties InboxSubscriptionItem entries to the trip_details_refresh_email_sync_layout layout and a
 * lambda that wraps the given view in a RefreshEmailConnectionViewHolder.
 */
package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.InboxSubscriptionItem
import com.pelratra.android.trips.details.viewholders.RefreshEmailConnectionViewHolder

class RefreshEmailSyncDelegate : AbstractViewHolderDelegate<InboxSubscriptionItem, RefreshEmailConnectionViewHolder>(
    R.layout.trip_details_refresh_email_sync_layout,
    InboxSubscriptionItem::class.java,
    { RefreshEmailConnectionViewHolder(it) }
)
