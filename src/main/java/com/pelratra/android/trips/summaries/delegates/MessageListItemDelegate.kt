package com.pelratra.android.trips.summaries.delegates

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.summaries.adapters.items.TripsDisplayMessageListAdapterItem
import com.pelratra.android.trips.summaries.viewholders.MessageListViewHolder

/**
 * Ties TripsDisplayMessageListAdapterItem rows to the trips_display_message_list_item layout, each row
 * rendered by MessageListViewHolder.
 */
class MessageListItemDelegate : AbstractViewHolderDelegate<TripsDisplayMessageListAdapterItem, MessageListViewHolder>(
        R.layout.trips_display_message_list_item, TripsDisplayMessageListAdapterItem::class.java, { MessageListViewHolder(it) })
