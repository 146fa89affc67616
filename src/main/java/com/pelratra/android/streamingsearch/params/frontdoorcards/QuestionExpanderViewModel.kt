package com.pelratra.android.streamingsearch.params.frontdoorcards

import android.view.View
import com.pelratra.android.search.frontdoor.model.FrontDoorFaqItem
import com.pelratra.android.swoodoo.R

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
    val onClickListener = View.OnClickListener { onQuestionClicked() }
    val expandedQuestionVisibility: Int = if (isExpanded) View.VISIBLE else View.GONE
    val questionVisibility: Int = if (isExpanded) View.GONE else View.VISIBLE
    val expanderIconResId: Int = if (isExpanded) R.drawable.ic_chevron_up_gray else R.drawable.ic_chevron_down_gray

    fun onQuestionClicked() {
        faqViewModel.onQuestionClicked(question)
    }
}
