package com.pelratra.android.frontdoor.carousel

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

/**
 * Placeholder row for the generic loading layout; it carries only its id.
 */
class GenericLoadingItem(
    id: String
) : FrontDoorItem(id) {
    // 101 is the data-binding variable id the layout binds to
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_generic_loading_view, 101)
}
