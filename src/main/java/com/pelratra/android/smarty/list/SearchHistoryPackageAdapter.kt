package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory
import com.pelratra.android.swoodoo.R

/**
 * {@link AbstractViewHolderDelegate} implementation for {@link ApiPackageSearchHistory} data items. That means it is
 * a link between a {@link androidx.recyclerview.widget.RecyclerView} and a {@link PackageSearchHistoryViewHolder}.
 */
class SearchHistoryPackageAdapter :
    AbstractViewHolderDelegate<ApiPackageSearchHistory, PackageSearchHistoryViewHolder>(
        R.layout.smarty_search_history_package_row,
        ApiPackageSearchHistory::class.java,
        SearchHistoryPackageViewHolderCreator
    ) {

    /**
     * {@link ViewFactory} implementation for {@link PackageSearchHistoryViewHolder}.
     */
    private object SearchHistoryPackageViewHolderCreator : ViewFactory<View, PackageSearchHistoryViewHolder> {
        /**
         * Only wraps the given row view in a holder. It keeps no state, so one shared object
         * serves every adapter instance.
         */
        override fun call(view: View): PackageSearchHistoryViewHolder = PackageSearchHistoryViewHolder(view)
    }
}
