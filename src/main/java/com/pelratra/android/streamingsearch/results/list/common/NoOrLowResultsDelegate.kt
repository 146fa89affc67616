/*
 * Ties the no-or-low-results list item layout to NoOrLowResultsModel items, handing
 * AbstractViewHolderDelegate a factory that wraps each inflated view in a
 * NoOrLowResultsViewHolder. The factory is a stateless object, so one instance serves every
 * delegate.
 */
package com.pelratra.android.streamingsearch.results.list.common

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.swoodoo.R

class NoOrLowResultsDelegate :
    AbstractViewHolderDelegate<NoOrLowResultsModel, NoOrLowResultsViewHolder>(
        R.layout.streamingsearch_results_listitem_no_or_low_results_area_v2,
        NoOrLowResultsModel::class.java,
        NoOrLowResultsViewHolderFactory,
    ) {
    private object NoOrLowResultsViewHolderFactory :
        ViewFactory<View, NoOrLowResultsViewHolder> {
        override fun call(view: View): NoOrLowResultsViewHolder {
            return NoOrLowResultsViewHolder(view)
        }
    }
}
