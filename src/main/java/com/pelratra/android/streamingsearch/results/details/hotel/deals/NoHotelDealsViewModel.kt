/*
 * Data for the row shown when a hotel has no deals: name, local name, address, contact and an
 * optional contact callback.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.swoodoo.R

data class NoHotelDealsViewModel(
    val hotelName: String?,
    val hotelLocalName: String?,
    val hotelAddress: String?,
    val hotelContact: String?,
    val contactClicked: (() -> Unit)?
) : ListItem {

    /**
     * True only for a non-empty local name that differs from the hotel name, so an identical name
     * is not shown twice.
     */
    val hotelLocalNameVisible: Boolean = !hotelLocalName.isNullOrEmpty() && hotelName != hotelLocalName

    // 101 is the generated data binding variable id
    override fun getBindingGenerator(): BindingGenerator =
       BindingGenerator(R.layout.layout_hotel_deals_no_results, 101)

}
