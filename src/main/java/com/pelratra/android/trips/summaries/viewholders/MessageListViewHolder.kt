/*
 * Hosts a nested RecyclerView of messages. The adapter and spacing decoration are attached once
 * when the holder is created, and each bind only hands the adapter a fresh list of
 * StackedBannerDisplayMessage wrappers.
 */
package com.pelratra.android.trips.summaries.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.summaries.adapters.items.TripsDisplayMessageListAdapterItem

class MessageListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<TripsDisplayMessageListAdapterItem> {

    private val adapter: ItemAdapter<ListItem> = ItemAdapter()

    /**
     * Runs once per holder, so the gap_small bottom spacing decoration is added a single time even
     * though the holder is bound many times.
     */
    init {
        val messages = itemView.findViewById<RecyclerView>(R.id.messages)
        messages.adapter = adapter
        val context = itemView.context
        val gapSize = context.resources.getDimensionPixelSize(R.dimen.gap_small)
        val itemDecoration = SpacingDecoration(paddingBottom = gapSize)
        messages.addItemDecoration(itemDecoration)
    }

    override fun bindTo(item: TripsDisplayMessageListAdapterItem) {
        val context = itemView.context
        // A null messages list is passed on as an empty list. Each message is wrapped with the
        // row's context.
        val list = item.messages.orEmpty().map { StackedBannerDisplayMessage(it, context) }
        adapter.updateItems(list)
    }
}
