/*
 * List item for the private deal banner whose only state is the click callback it exposes to its
 * bound layout.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.swoodoo.R

class PrivateDealBannerViewModel(
    val onClick: () -> Unit
) : ListItem {

    // 101 is the generated data binding variable id
    override fun getBindingGenerator(): BindingGenerator = BindingGenerator(R.layout.layout_private_deal_banner, 101)
}
