package com.pelratra.android.profile.airlines

import androidx.databinding.a
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.user.models.Airline
import com.pelratra.android.swoodoo.R

/**
 * List row for a preferred airline; it binds through the same variable id as the other airline
 * rows.
 */
class PreferredAirlineItem(
    val airline: Airline,
    private val onRemovePreferredArlineClicked: (Airline) -> Unit
) : a(), ListItem {

    override val bindingGenerator: ListItem.BindingGenerator
        get() = ListItem.BindingGenerator(R.layout.preferred_airline_adapter_item, 101)

    fun onItemClicked() {
        // The view model removes the airline from the preferred list when this is called.
        onRemovePreferredArlineClicked(airline)
    }
}
