package com.pelratra.android.streamingsearch.results.filters.hotel.propertytype

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

/**
 * Pixel values arrive already resolved; the public constructor derives them. Level-1 items get
 * gap_xxx_large start padding and gap_base top padding. Sub-level items get zero start padding and
 * gap_xx_large top padding. The price shows only when its text is non-blank. A null click lambda
 * is wrapped, so clickListener is never null and such clicks do nothing.
 */
class PropertyTypeOptionItem private constructor(
    val paddingStartInPixels: Int,
    val paddingTopInPixels: Int,
    val isChecked: Boolean,
    val title: CharSequence?,
    @ColorRes val titleColorResId: Int,
    val isPriceVisible: Boolean,
    val priceText: CharSequence?,
    val clickListener: View.OnClickListener,
    val key: String?,
    val isDisabled: Boolean,
    val priceValue: Int?,
    val showDivider: Boolean,
    val isEnabled: Boolean
) : ListItem {

    /**
     * @param context                 used to resolve the paddings
     * @param isLevel1                true if this is top-level option, false if sub-level item
     * @param isChecked               whether this option should appear selected or not
     * @param title                   raw text title
     * @param titleColorResId         color resource for the title
     * @param price                   formatted text price
     * @param clickListener           input click interaction
     * @param key                     optional key, may be null
     * @param priceValue              optional numeric value of the price
     * @param showDivider             whether to show a divider for this option or not
     */
    constructor(
        context: Context,
        isLevel1: Boolean,
        isChecked: Boolean,
        title: CharSequence?,
        @ColorRes titleColorResId: Int,
        price: CharSequence?,
        clickListener: ((View) -> Unit)?,
        key: String?,
        isDisabled: Boolean,
        priceValue: Int?,
        showDivider: Boolean = false,
        isEnabled: Boolean
    ) : this(
        if (isLevel1) context.resources.getDimensionPixelSize(R.dimen.gap_xxx_large) else 0,
        context.resources.getDimensionPixelSize(if (isLevel1) R.dimen.gap_base else R.dimen.gap_xx_large),
        isChecked,
        title,
        titleColorResId,
        price.isNullOrBlank().not(),
        price,
        View.OnClickListener { clickListener?.invoke(it) },
        key,
        isDisabled,
        priceValue,
        showDivider,
        isEnabled
    )

    /**
     * Every level shares the same option layout; the level only changes the padding.
     */
    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.search_stays_filters_fragment_property_types_option, 49)
    }
}
