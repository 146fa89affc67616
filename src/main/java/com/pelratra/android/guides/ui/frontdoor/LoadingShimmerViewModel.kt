/*
 * A list item with no data of its own that only binds the guides_loading_shimmering_view layout.
 */
package com.pelratra.android.guides.ui.frontdoor

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R

class LoadingShimmerViewModel : ListItem {
    override fun getBindingGenerator() = BindingGenerator(R.layout.guides_loading_shimmering_view, GuidesBindingIds.viewModel)
}
