/*
 * Shows a list of display messages as one banner row that hosts a nested list. The child
 * DisplayMessageItem rows are built only in onBound, using the bound view's context, and are
 * published through items, which starts empty.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.BoundItem
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.swoodoo.R
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator

class DisplayMessagesItem(private val messages: List<SearchDisplayMessage>, context: Context) : BoundItem {

    /**
     * The fourth SpacingDecoration value comes from the gap_small dimension in pixels; the other
     * three are zero.
     */
    val decorations = listOf(SpacingDecoration(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.gap_small)))
    /**
     * Exposed as read-only LiveData; onBound casts it back to MutableLiveData to set it.
     */
    val items: LiveData<List<ListItem>> = MutableLiveData(emptyList())

    override fun getBindingGenerator(): BindingGenerator = BindingGenerator(R.layout.search_stays_results_listitem_multiple_display_messages_banner, 49)

    /**
     * Each bind replaces the whole child list with fresh items. itemView must not be null.
     */
    override fun onBound(itemView: View?, itemPosition: Int) {
        (items as MutableLiveData<List<ListItem>>).value = messages.map { DisplayMessageItem(it, itemView!!.context) }
    }

    override fun onUnbound() {
        super.onUnbound()
    }

}
