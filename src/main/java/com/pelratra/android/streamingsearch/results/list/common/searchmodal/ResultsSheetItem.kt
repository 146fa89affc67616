package com.pelratra.android.streamingsearch.results.list.common.searchmodal

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

/**
 * One row of the modal's list. Any of its fields may be null.
 */
class ResultsSheetItem(
    val title: String?,
    val body: String?,
    val iconUrl: String?
) : ListItem {
    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id of the item layout
        return ListItem.BindingGenerator(R.layout.search_modal_item, 101)
    }
}
