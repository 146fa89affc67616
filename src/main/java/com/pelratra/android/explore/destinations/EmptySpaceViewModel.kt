package com.pelratra.android.explore.destinations

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

/**
 * view model to define an empty space of a given height in a list
 */
class EmptySpaceViewModel(
    val height: Int
) : BaseObservable(), ListItem {

    /**
     * The height is in pixels, as callers pass getDimensionPixelSize values.
     */
    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.explore_horizontal_empty_space_adapter_item, 101)
    }
}
