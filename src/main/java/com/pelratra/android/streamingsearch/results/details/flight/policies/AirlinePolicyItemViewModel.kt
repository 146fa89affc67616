/*
 * Carries one policy's text and resized icon URL as a list item rendered through the
 * airline_policy_item_view layout.
 */
package com.pelratra.android.streamingsearch.results.details.flight.policies

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class AirlinePolicyItemViewModel(
    val text: String?,
    val iconUrl: String?
) : ListItem {
    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id
        return ListItem.BindingGenerator(R.layout.airline_policy_item_view, 101)
    }
}
