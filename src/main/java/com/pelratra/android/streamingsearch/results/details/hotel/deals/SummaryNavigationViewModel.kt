/*
 * List item for one summary navigation entry: a label and the callback run when the entry is
 * clicked, bound through the summary navigation layout.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.swoodoo.R

class SummaryNavigationViewModel(
    val label: String,
    val itemClicked: () -> Unit
) : ListItem {
    // 101 is the generated data binding variable id
    override fun getBindingGenerator(): BindingGenerator =
       BindingGenerator(R.layout.layout_hotel_summary_navigation, 101)
}
