/*
 * Wraps an optional message as a list item that binds itself into the guide_empty_carousel layout
 * through the viewModel binding variable.
 */
package com.pelratra.android.guides.ui.frontdoor

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.guides.BR
import com.pelratra.android.guides.R

/**
 * Empty carousel UI binding
 */
data class GuideListEmptyCarouselViewModel(val message: String?) : ListItem {

    override fun getBindingGenerator() = BindingGenerator(R.layout.guide_empty_carousel, BR.viewModel)
}
