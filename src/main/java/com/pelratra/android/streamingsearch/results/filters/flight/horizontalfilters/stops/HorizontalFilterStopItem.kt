package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.swoodoo.R

/**
 * One exposed stops button of the horizontal stops sheet; price is null when the option has no
 * price.
 */
class HorizontalFilterStopItem(
    val filter: OptionFilter,
    val price: String?,
    val isEnabled: Boolean,
    val checked: Boolean,
    private val selectionCallback: ((OptionFilter) -> Unit),
) : ListItem {

    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.horizontal_filter_stop_item, 101)

    /**
     * Reports this button's option even when it is already checked.
     */
    val onChecked = View.OnClickListener { selectionCallback.invoke(filter) }
}
