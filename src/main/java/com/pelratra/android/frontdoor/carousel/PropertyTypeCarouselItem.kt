/*
 * Holds the texts and image path for one property-type carousel card, which binds to the
 * front_door_stays_by_property_type_item layout, and forwards its clicks to the supplied handler.
 */
package com.pelratra.android.frontdoor.carousel

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class PropertyTypeCarouselItem(
    val propertyType: CharSequence,
    val price: CharSequence,
    val imagePath: String,
    onClick: (View, Int) -> Unit,
    var position: Int = 0,
) : ListItem {
    val imagePlaceholder: Int = R.color.placeholder
    val imageErrorResource: Int = R.color.background_white
    /**
     * Reads position when the click happens, so the index assigned after construction is the one
     * reported.
     */
    val clickListener = View.OnClickListener { view -> onClick(view, position) }

    // 49 is the data binding variable id of the item layout
    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.front_door_stays_by_property_type_item, 49)
}
