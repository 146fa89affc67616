/*
 * Contract for a labelled suggestion entry in a list that reacts to clicks.
 */
package com.pelratra.android.kayakhotels.chat.suggestions

import com.pelratra.android.appbase.ui.binding.ListItem

interface SuggestionItem : ListItem {
    val label: CharSequence
    fun onSuggestionClicked()
}
