/*
 * Contract for a list item showing a labelled group of suggestion items.
 */
package com.pelratra.android.kayakhotels.chat.suggestions

import com.pelratra.android.appbase.ui.binding.ListItem

interface SuggestionGroup : ListItem {
    val label: CharSequence
    val suggestions: List<SuggestionItem>
}
