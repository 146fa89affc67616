package com.pelratra.android.profile.airlines

import androidx.databinding.a
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.user.models.Airline
import com.pelratra.android.swoodoo.R

/**
 * List row for a suggested airline; clicking it adds the airline instead of removing it.
 */
class SuggestedAirlineItem(
    val airline: Airline,
    private val onSuggestedAirlineClicked: (Airline) -> Unit
) : a(), ListItem {

    override val bindingGenerator: ListItem.BindingGenerator
        get() = ListItem.BindingGenerator(R.layout.suggested_airline_adapter_item, 101)

    fun onItemClicked() {
        // The view model makes the airline preferred and drops it from the suggestions.
        onSuggestedAirlineClicked(airline)
    }
}
