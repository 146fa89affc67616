/*
 * Wraps one secondary airport as a data-bound list row with its display title. Clicking the row
 * hands the airport to the removal callback supplied by AirportsViewModel.
 */
package com.pelratra.android.profile.airports

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.user.models.Airport
import com.pelratra.android.swoodoo.R

class SecondaryAirportItem (
        val title: String,
        val airport: Airport,
        private val onRemoveSecondaryAirportClicked: (airport: Airport) -> Unit
) : BaseObservable(), ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id the layout binds this item to
        return ListItem.BindingGenerator(R.layout.secondary_airport_adapter_item, 101)
    }

    /**
     * A row click means removal, with no confirmation step.
     */
    fun onItemClicked() {
        onRemoveSecondaryAirportClicked(airport)
    }
}
