package com.pelratra.android.frontdoor.occupancy

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

/**
 * Represents an option in the Type Filter.
 */
internal class CarTypeOptionItem(
    val isSelected: Boolean,
    val title: CharSequence,
    val results: CharSequence,
    val price: CharSequence,
    val resultsVisibility: Int,
    val priceVisibility: Int,
    private val onClickAction: (View) -> Unit,
) : ListItem {
    /**
     * Passes the click to the action given by the creator. CarTypeFilterViewModel supplies one
     * that toggles this option's car type.
     */
    fun onItemClicked(view: View) {
        onClickAction.invoke(view)
    }

    // 49 is the data binding variable id of the item
    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.front_door_car_type_option, 49)
}
