/*
 * Builds the link row for one FAQ entry, tied to the expandable FAQ view model that owns it;
 * FrontDoorFaqViewModel adds it below an expanded entry's answers.
 */
package com.pelratra.android.frontdoor.content

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.search.frontdoor.model.FrontDoorFaqItem
import com.pelratra.android.streamingsearch.params.frontdoorcards.ExpandableFaqViewModel
import com.pelratra.android.streamingsearch.params.frontdoorcards.FaqLinkItem
import com.pelratra.android.swoodoo.R

class FaqLinkViewModel(
    faqViewModel: ExpandableFaqViewModel,
    faqItem: FrontDoorFaqItem
) : FaqLinkItem(faqViewModel, faqItem), ListItem {
    /**
     * The row binds to front_door_faq_link with variable id 101, the id shared by the question and
     * answer rows.
     */
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_faq_link, 101)
}
