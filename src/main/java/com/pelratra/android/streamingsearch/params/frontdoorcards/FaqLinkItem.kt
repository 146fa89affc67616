package com.pelratra.android.streamingsearch.params.frontdoorcards

import android.view.View
import com.pelratra.android.search.frontdoor.model.FrontDoorFaqItem

/**
 * Link row of an expanded FAQ item. A tap runs the item's link action, or else opens its URL.
 */
open class FaqLinkItem(
    private val faqViewModel: ExpandableFaqViewModel,
    private val faqItem: FrontDoorFaqItem
) {
    val linkText: String? = faqItem.linkText

    fun onLinkClicked(view: View) {
        faqViewModel.onLinkClicked(view, faqItem.linkUrl, faqItem.linkAction)
    }
}
