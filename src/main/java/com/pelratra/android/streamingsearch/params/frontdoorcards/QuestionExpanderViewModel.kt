package com.pelratra.android.streamingsearch.params.frontdoorcards

import com.pelratra.android.search.frontdoor.model.FrontDoorFaqItem

/**
 * Question row of a FAQ item. A tap expands this question in the owning view model and collapses
 * any other.
 */
open class QuestionExpanderViewModel(
    private val faqViewModel: ExpandableFaqViewModel,
    faqItem: FrontDoorFaqItem,
    val isExpanded: Boolean
) {
    val question: String? = faqItem.question

    fun onQuestionClicked() {
        faqViewModel.onQuestionClicked(question)
    }
}
