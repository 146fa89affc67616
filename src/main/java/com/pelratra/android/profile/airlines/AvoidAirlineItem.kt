package com.pelratra.android.profile.airlines

import androidx.databinding.a
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.user.models.Airline
import com.pelratra.android.swoodoo.R

/**
 * List row for an avoided airline; the click handler is given by the view model.
 */
class AvoidAirlineItem(
    val airline: Airline,
    private val onRemoveAvoidArlineClicked: (Airline) -> Unit
) : a(), ListItem {

    override val bindingGenerator: ListItem.BindingGenerator
        get() = ListItem.BindingGenerator(R.layout.avoid_airline_adapter_item, 101)

    fun onItemClicked() {
        // The view model removes the airline from the avoid list when this is called.
        onRemoveAvoidArlineClicked(airline)
    }
}
