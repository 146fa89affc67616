/*
 * A list row for one property-type choice that exposes its selected state, title and padding to
 * the bound layout and hands each click on the row to the caller-supplied action.
 */
package com.pelratra.android.frontdoor.occupancy

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class PropertyTypeOptionItem(val isSelected: Boolean, val title: CharSequence?, val padding: Int, private val onClickAction: Function1<View?, Unit?>) : ListItem {
    // 49 is the data binding variable id this item is bound to
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_property_type_option, 49)

    fun onItemClicked(view: View?) {
        onClickAction.invoke(view)
    }
}
