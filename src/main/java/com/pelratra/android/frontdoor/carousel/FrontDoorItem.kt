/*
 * Base for list items that carry a string id; each subclass supplies its own binding generator.
 */
package com.pelratra.android.frontdoor.carousel

import com.pelratra.android.appbase.ui.binding.ListItem

abstract class FrontDoorItem(val id: String) : ListItem {
    abstract override fun getBindingGenerator(): ListItem.BindingGenerator
}
