package com.pelratra.android.trips.summaries.delegates

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.summaries.adapters.items.DisplayMessageListItem
import com.pelratra.android.trips.summaries.viewholders.MessageListViewHolder

/**
 * Ties DisplayMessageListItem rows to the trips_display_message_list_item layout, each row
 * rendered by MessageListViewHolder.
 */
class MessageListItemDelegate : AbstractViewHolderDelegate<DisplayMessageListItem, MessageListViewHolder>(
        R.layout.trips_display_message_list_item, DisplayMessageListItem::class.java, { MessageListViewHolder(it) })
