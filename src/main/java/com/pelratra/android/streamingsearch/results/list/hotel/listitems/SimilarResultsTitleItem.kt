/*
 * Title row shown above similar results. Both values are fixed at construction from the flag.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.view.View.GONE
import android.view.View.VISIBLE
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.streamingsearch.results.list.common.SimilarResultsTitleModel
import com.pelratra.android.swoodoo.R
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator

class SimilarResultsTitleItem(isSimilarResultsEmpty: Boolean, context: Context) : ListItem, SimilarResultsTitleModel {

    /**
     * Null when there are no similar results; otherwise the fixed recommended-results string.
     */
    override val similarResultsTitle: String? = if (isSimilarResultsEmpty) null else context.getString(R.string.STAYS_NO_OR_LOW_RESULTS_RECOMMENDED)

    /**
     * Hides the row when similar results are empty.
     */
    override val similarResultsVisibility: Int = if (isSimilarResultsEmpty) GONE else VISIBLE

    override fun getBindingGenerator(): BindingGenerator =
       BindingGenerator(R.layout.streamingsearch_results_listitem_similar_results_title_v2, 49)
}
