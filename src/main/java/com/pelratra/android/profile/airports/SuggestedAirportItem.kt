/*
 * Wraps one suggested airport as a data-bound list row. Only the title is public, and a click
 * passes the airport to the callback, which in AirportsViewModel adds it as a secondary airport.
 */
package com.pelratra.android.profile.airports

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.user.models.Airport
import com.pelratra.android.swoodoo.R

class SuggestedAirportItem (
        val title: String,
        private val airport: Airport,
        private val onSuggestedAirportClicked: (airport: Airport) -> Unit
) : BaseObservable(), ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id the layout binds this item to
        return ListItem.BindingGenerator(R.layout.suggested_airport_adapter_item, 101)
    }

    fun onItemClicked() {
        onSuggestedAirportClicked(airport)
    }
}
