/*
 * Wraps one FAQ answer string as a list row bound to the front_door_faq_answer layout, using the
 * same binding variable id as the other FAQ rows.
 */
package com.pelratra.android.frontdoor.content

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.streamingsearch.params.frontdoorcards.FaqAnswer
import com.pelratra.android.swoodoo.R

class FaqAnswerViewModel(answer: String) : FaqAnswer(answer), ListItem {
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_faq_answer, 101)
}
