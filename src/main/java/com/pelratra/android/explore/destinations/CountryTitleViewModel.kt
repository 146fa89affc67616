/*
 * A list row for a country heading. Its binding generator picks the title layout, and a click
 * passes the country string to the callback supplied by whoever created it.
 */
package com.pelratra.android.explore.destinations

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class CountryTitleViewModel(
    val country: String,
    val destinationsCountText: String,
    val seeAllTextVisibility: Boolean,
    private val onSeeAllTextClicked: (String) -> Unit,
) : BaseObservable(), ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.explore_destinations_title_adapter_item, 101)
    }

    fun onItemClicked() {
        onSeeAllTextClicked(country)
    }
}
