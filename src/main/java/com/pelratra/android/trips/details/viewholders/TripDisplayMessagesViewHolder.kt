/*
 * Shows a timeline item's display messages as a nested list. The inner RecyclerView, its adapter
 * and its spacing are set up once per holder, and each bind replaces the adapter's contents with
 * one TripDisplayMessageItem per message.
 */
package com.pelratra.android.trips.details.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.TimelineDisplayMessageListItem

class TripDisplayMessagesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<TimelineDisplayMessageListItem> {

    private val adapter = ItemAdapter<ListItem>()

    init {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.messages)
        recyclerView.adapter = adapter

        // Adds a small bottom gap under each message row.
        val space = itemView.context.resources.getDimensionPixelSize(R.dimen.gap_small)
        recyclerView.addItemDecoration(SpacingDecoration(paddingBottom = space))
    }

    override fun bindTo(data: TimelineDisplayMessageListItem) {
        val context = itemView.context
        // A null message list becomes empty, clearing the messages from the previous bind.
        adapter.updateItems(data.messages.orEmpty().map { TripDisplayMessageItem(it, context) })
    }
}
