/*
 * Immutable list row model for a hotel property type filter option, laid out through data binding.
 * Only the secondary constructor is public, and it derives subtitle and minimum price visibility
 * from their text, so the visibility flags always match the content.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.propertytype

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class PropertyTypeItem private constructor(
    override val title: CharSequence?,
    override val subtitle: CharSequence?,
    override val isSubtitleVisible: Boolean,
    override val isChecked: Boolean,
    override val minPrice: CharSequence?,
    override val isMinPriceVisible: Boolean,
    override val clickListener: View.OnClickListener?,
    override val isEnabled: Boolean,
    val isActive: Boolean
) : FilterOptionRow, ListItem {
    // 49 is the data binding variable id the item is bound to
    override fun getBindingGenerator(): ListItem.BindingGenerator =  ListItem.BindingGenerator(R.layout.search_stays_filters_navigation_property_types_item, 49)

    /**
     * Blank or null text hides its view; for example, subtitle "  " gives isSubtitleVisible false,
     * and minPrice "€40" gives isMinPriceVisible true.
     */
    constructor(
        title: CharSequence?,
        subtitle: CharSequence?,
        isChecked: Boolean,
        minPrice: CharSequence?,
        clickListener: View.OnClickListener?,
        isEnabled: Boolean,
        isActive: Boolean
    ) : this(
        title = title,
        subtitle = subtitle,
        isSubtitleVisible = !subtitle.isNullOrBlank(),
        isChecked = isChecked,
        minPrice = minPrice,
        isMinPriceVisible = !minPrice.isNullOrBlank(),
        clickListener = clickListener,
        isEnabled = isEnabled,
        isActive = isActive
    )
}
