/*
 * Shows several display messages as one banner, using a nested RecyclerView fed by an ItemAdapter
 * of StackedBannerItem under a header with an icon and a title. In isCovidMode, tapping the header
 * shows or hides the list and flips the chevron, starting collapsed. Otherwise a different icon
 * and title are used, and the list's visibility is left as the layout sets it. The expanded flag
 * belongs to the holder, so rebinding with new messages keeps it.
 */
package com.pelratra.android.streamingsearch.results.list.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.view.setFlipped
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.swoodoo.R

class StackedBannerViewHolder(parent: View, isCovidMode: Boolean) : RecyclerView.ViewHolder(parent), Bindable<SearchDisplayMessageList> {

    private val adapter = ItemAdapter<ListItem>()

    private val icon = itemView.findViewById<ImageView>(R.id.icon)
    private val title = itemView.findViewById<TextView>(R.id.title)
    private val messages = itemView.findViewById<RecyclerView>(R.id.messages)
    private val chevron = itemView.findViewById<ImageView>(R.id.chevron)

    /**
     * Changed only by header taps in isCovidMode, and starts false so the list begins hidden.
     */
    private var expanded = false

    init {
        messages.adapter = adapter

        itemView.apply {
            val gap = context.resources.getDimensionPixelSize(R.dimen.gap_small)
            messages.addItemDecoration(SpacingDecoration(paddingBottom = gap))
        }

        if (isCovidMode) {
            chevron.isVisible = true

            icon.setImageResource(R.drawable.ic_shield_heart)
            title.setText(R.string.SEARCH_RESULTS_LIST_COVID_WARNINGS_TITLE)
            itemView.findViewById<View>(R.id.header).setOnClickListener {
                expanded = !expanded

                updateExpandedState()
            }

            // Applied once here so the list and chevron match the initial collapsed state before
            // any tap.
            updateExpandedState()
        } else {
            icon.setImageResource(R.drawable.ic_info_black)
            title.setText(R.string.SEARCH_RESULTS_LIST_STACKED_WARNINGS_TITLE)
        }
    }

    private fun updateExpandedState() {
        messages.isVisible = expanded

        chevron.setFlipped(expanded)
    }

    override fun bindTo(data: SearchDisplayMessageList) {
        itemView.clipToOutline = true

        val context = itemView.context

        // Every bind rebuilds all items, and each item reads the link-setting resource through the
        // holder's current context.
        adapter.updateItems(data.messages.map { StackedBannerItem(it, context) })
    }
}
