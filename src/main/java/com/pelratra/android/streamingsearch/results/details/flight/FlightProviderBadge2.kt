/*
 * Supplies a provider badge list item with a message, an icon visibility flag and an optional icon
 * URL, bound through the badge adapter item layout.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

internal class FlightProviderBadge2(
    val message: String?,
    val iconVisible: Boolean,
    val iconUrl: String?) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.flight_provider_badge_adapter_item, 101)
}
