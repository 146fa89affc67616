/*
 * Builds the question row for one FAQ entry, which is always the first row
 * generateFaqItemViewModel emits for an entry, collapsed or not.
 */
package com.pelratra.android.frontdoor.content

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.search.frontdoor.model.FrontDoorFaqItem
import com.pelratra.android.streamingsearch.params.frontdoorcards.ExpandableFaqViewModel
import com.pelratra.android.streamingsearch.params.frontdoorcards.QuestionExpanderViewModel
import com.pelratra.android.swoodoo.R

/**
 * isExpanded goes unchanged to the superclass; FrontDoorFaqViewModel's row factory reads the same
 * flag to decide whether answer and link rows follow.
 */
class FaqQuestionViewModel(
    faqViewModel: ExpandableFaqViewModel,
    faqItem: FrontDoorFaqItem,
    isExpanded: Boolean
) : QuestionExpanderViewModel(faqViewModel, faqItem, isExpanded), ListItem {
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_faq_question, 101)
}
