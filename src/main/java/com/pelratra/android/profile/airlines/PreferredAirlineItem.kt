/*
 * Wraps one preferred airline as a list row using the preferred_airline_adapter_item layout;
 * onItemClicked hands the airline to the callback supplied by AirlinesProfileViewModel, which
 * removes it from the preferred list.
 */
package com.pelratra.android.profile.airlines

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.user.models.AirlineInfo
import com.pelratra.android.swoodoo.R

class PreferredAirlineItem(
    val airline: AirlineInfo,
    private val onRemovePreferredArlineClicked: (AirlineInfo) -> Unit
) : BaseObservable(), ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.preferred_airline_adapter_item, 101)

    fun onItemClicked() {
        onRemovePreferredArlineClicked(airline)
    }
}
