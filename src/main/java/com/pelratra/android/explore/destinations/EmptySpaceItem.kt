/*
 * A list row with no data of its own that binds the vertical empty-space layout, used as a
 * trailing spacer after the destination cards in a row.
 */
package com.pelratra.android.explore.destinations

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class EmptySpaceItem : BaseObservable(), ListItem {
    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.explore_vertical_empty_space_adapter_item, 101)
    }
}
