/*
 * A list item that shows a block of text in a no-or-low-results layout. Tapping the block passes
 * the tapped view's context to the caller's onBlockClick callback.
 */
package com.pelratra.android.streamingsearch.results.list.common

import android.content.Context
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.swoodoo.R

class NoOrLowResultsItem(
    override val blockText: CharSequence,
    onBlockClick: (Context) -> Unit
) : ListItem, BlockTextModel {

    override fun getBindingGenerator(): BindingGenerator =
        BindingGenerator(R.layout.streamingsearch_results_listitem_no_or_low_results_filter_v2, 49)

    override val onClickListener = View.OnClickListener { view ->
        onBlockClick(view.context)
    }
}
