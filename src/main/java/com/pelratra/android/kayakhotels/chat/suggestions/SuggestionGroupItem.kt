/*
 * A concrete suggestion group that holds a label and its suggestions, bound to the
 * suggestion-messages layout with itself as the binding's model variable.
 */
package com.pelratra.android.kayakhotels.chat.suggestions

import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.kayakhotels.BR
import com.pelratra.android.kayakhotels.R

internal class SuggestionGroupItem(
    override val label: CharSequence,
    override val suggestions: List<SuggestionItem>,
) : SuggestionGroup {

    override fun getBindingGenerator(): BindingGenerator {
        return BindingGenerator(
            R.layout.view_kayak_hotels_chat_suggestion_messages,
            BR.model,
        )
    }
}
