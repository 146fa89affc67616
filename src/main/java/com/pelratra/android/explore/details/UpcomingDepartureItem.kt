/*
 * Holds one row of the upcoming-departures list with preformatted date and flight-count text.
 * onClick forwards the clicked view to the callback supplied by the view model that creates the
 * row.
 */
package com.pelratra.android.explore.details

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class UpcomingDepartureItem(
    val dateText: String,
    val flightCountText: String,
    val onItemClick: (View) -> Unit
) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id of the item layout
        return ListItem.BindingGenerator(R.layout.explore_upcoming_departures_list_item, 101)
    }

    fun onClick(view: View) {
        onItemClick(view)
    }
}
