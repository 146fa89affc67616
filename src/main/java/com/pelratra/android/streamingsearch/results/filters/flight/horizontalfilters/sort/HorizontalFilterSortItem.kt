/*
 * Models one row of the sort list, holding the sort, an optional price, enabled and checked flags
 * and a label, bound to its layout through binding variable id 101. A click on the row passes this
 * row's sort to the callback supplied by the view model.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sort

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.streamingsearch.service.flight.FlightSort
import com.pelratra.android.swoodoo.R

class HorizontalFilterSortItem(
    val sort: FlightSort,
    val price: String?,
    val isEnabled: Boolean,
    val checked: Boolean,
    private val selectionCallback: ((FlightSort) -> Unit),
    val label: String,
) : ListItem {

    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.horizontal_filter_sort_item, 101)

    val onChecked = View.OnClickListener { selectionCallback.invoke(sort) }
}
