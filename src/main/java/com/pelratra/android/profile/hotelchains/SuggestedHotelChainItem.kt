/*
 * Represents one suggested chain as a bindable list item. A tap only passes the chain to the
 * callback, which the view model wires to addNewPreferredHotelChain, so the chain is saved as
 * preferred and dropped from the suggestions.
 */
package com.pelratra.android.profile.hotelchains

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.core.user.models.HotelChain
import com.pelratra.android.swoodoo.R

class SuggestedHotelChainItem(
    val hotelChain: HotelChain,
    private val onAddNewPreferredHotelChainClicked: (HotelChain) -> Unit
) : BaseObservable(), ListItem {

    override fun getBindingGenerator(): BindingGenerator =
        BindingGenerator(R.layout.suggested_hotel_chain_adapter_item, 101)

    fun onItemClicked() {
        onAddNewPreferredHotelChainClicked(hotelChain)
    }
}
