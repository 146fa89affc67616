/*
 * A list item that holds its own ItemAdapter, so one row of an outer list binds the destinations
 * layout and shows a nested list of items.
 */
package com.pelratra.android.explore.destinations

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class DestinationsListViewModel(
    val adapter: ItemAdapter<ListItem>
) : BaseObservable(), ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.explore_destinations_adapter_item, 101)
    }
}
