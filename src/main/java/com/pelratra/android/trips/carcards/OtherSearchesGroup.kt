/*
 * A collapsible group header row: each tap flips the expanded LiveData and passes the new state to
 * the header callback, and the given separator is the group's only item decoration.
 */
package com.pelratra.android.trips.carcards

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

data class OtherSearchesGroup(val title: String,
                              private val onHeaderClicked: (Boolean) -> Unit,
                              private val itemSeparator: RecyclerView.ItemDecoration) : ListItem {
    // 49 is the binding variable id of the item
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.save_to_trips_saved_item_other_search_group, 49)
    val expanded = MutableLiveData(false)
    val itemDecorations = listOf(itemSeparator)

    fun onClicked() {
        // A null value counts as collapsed, so the first tap expands the group and reports true.
        val current = expanded.value ?: false
        expanded.value = !current
        onHeaderClicked(!current)
    }
}
