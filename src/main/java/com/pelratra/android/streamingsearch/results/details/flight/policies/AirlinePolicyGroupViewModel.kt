/*
 * Pairs a header title with its policy item view models as a list item rendered through the
 * airline_policy_view layout.
 */
package com.pelratra.android.streamingsearch.results.details.flight.policies

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class AirlinePolicyGroupViewModel(
    val title: String?,
    val items: List<AirlinePolicyItemViewModel>
) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id
        return ListItem.BindingGenerator(R.layout.airline_policy_view, 101)
    }
}
