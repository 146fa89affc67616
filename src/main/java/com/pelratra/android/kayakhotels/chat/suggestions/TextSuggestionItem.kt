/*
 * A suggestion entry that shows one text but sends another: the label is displayed, while a click
 * passes the separate message to the callback given at construction.
 */
package com.pelratra.android.kayakhotels.chat.suggestions

import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.kayakhotels.BR
import com.pelratra.android.kayakhotels.R

internal class TextSuggestionItem(
    override val label: CharSequence,
    private val message: CharSequence,
    private val suggestionClickAction: (CharSequence) -> Unit,
) : SuggestionItem {

    override fun onSuggestionClicked() {
        suggestionClickAction(message)
    }

    override fun getBindingGenerator(): BindingGenerator {
        return BindingGenerator(
            R.layout.view_kayak_hotels_chat_suggestion_message,
            BR.model,
        )
    }
}
