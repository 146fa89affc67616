/*
 * Describes one discovery card for a bound list: an optional image URL, a title, a fallback
 * drawable and a click callback, paired with its layout resource and the number 101.
 */
package com.pelratra.android.frontdoor.explore

import android.view.View
import androidx.annotation.DrawableRes
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class ExploreDiscoveryCardItem(
    val imageUrl: String?,
    val title: String,
    private val clickListener: (View) -> Unit,
    @DrawableRes val errorImageRes: Int = R.drawable.trip_destination_placeholder,
) : ListItem {
    override fun getBindingGenerator(): ListItem.BindingGenerator = ListItem.BindingGenerator(R.layout.explore_discovery_card_adapter_item, 101)

    /**
     * Hands the clicked view unchanged to the listener passed in the constructor.
     */
    @Suppress("unused")
    fun onItemClicked(view: View) = clickListener(view)
}
