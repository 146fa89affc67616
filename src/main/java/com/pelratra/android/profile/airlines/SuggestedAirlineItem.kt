/*
 * Wraps one suggested airline as a list row using the suggested_airline_adapter_item layout;
 * onItemClicked hands the airline to the view model's callback, which adds it to the preferred
 * list.
 */
package com.pelratra.android.profile.airlines

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.user.models.AirlineInfo
import com.pelratra.android.swoodoo.R

class SuggestedAirlineItem(
    val airline: AirlineInfo,
    private val onSuggestedAirlineClicked: (AirlineInfo) -> Unit
) : BaseObservable(), ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.suggested_airline_adapter_item, 101)

    fun onItemClicked() {
        onSuggestedAirlineClicked(airline)
    }
}
