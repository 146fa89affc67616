/*
 * A list item for one child's age row, bound to its layout by data binding. A click on the row
 * passes this item's childNumber to the onItemClick callback.
 */
package com.pelratra.android.frontdoor.occupancy

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

data class ChildAgeViewModel(
    private val childNumber: Int,
    val title: String,
    val age: String,
    val separatorVisibility: Int,
    private val onItemClick: (childNumber: Int) -> Unit,
) : ListItem {

    // 101 is the data binding variable id for this item
    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.front_door_guests_child_age_view, 101)

    val onItemClicked = View.OnClickListener { onItemClick.invoke(childNumber) }
}
