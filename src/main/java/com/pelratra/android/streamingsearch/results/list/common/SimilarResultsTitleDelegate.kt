/*
 * Ties the similar-results title list item layout to SimilarResultsTitleModel items, handing
 * AbstractViewHolderDelegate a factory that wraps each inflated view in a
 * SimilarResultsTitleViewHolder. The factory is a stateless object, so one instance serves every
 * delegate.
 */
package com.pelratra.android.streamingsearch.results.list.common

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.swoodoo.R

class SimilarResultsTitleDelegate :
    AbstractViewHolderDelegate<SimilarResultsTitleModel, SimilarResultsTitleViewHolder>(
        R.layout.streamingsearch_results_listitem_similar_results_title_v2,
        SimilarResultsTitleModel::class.java,
        SimilarResultsTitleViewHolderFactory,
    ) {
    private object SimilarResultsTitleViewHolderFactory :
        ViewFactory<View, SimilarResultsTitleViewHolder> {
        override fun call(view: View): SimilarResultsTitleViewHolder {
            return SimilarResultsTitleViewHolder(view)
        }
    }
}
