package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.swoodoo.R

/**
 * {@link AbstractViewHolderDelegate} implementation for {@link com.pelratra.android.account.history.model.AccountHistoryCarSearch}
 * data items. That means it is a link between a {@link androidx.recyclerview.widget.RecyclerView} and a {@link CarSearchHistoryViewHolder}.
 */
class SearchHistoryCarAdapter :
    AbstractViewHolderDelegate<AccountHistoryCarSearch, CarSearchHistoryViewHolder>(
        R.layout.smarty_search_history_car_row,
        AccountHistoryCarSearch::class.java,
        SearchHistoryCarViewHolderCreator
    ) {

    /**
     *  {@link ViewFactory} implementation for {@link CarSearchHistoryViewHolder}.
     */
    private object SearchHistoryCarViewHolderCreator : ViewFactory<View, CarSearchHistoryViewHolder> {
        /**
         * Only wraps the given row view in a holder. It keeps no state, so one shared object
         * serves every adapter instance. This delegate adds no binding of its own.
         */
        override fun call(view: View): CarSearchHistoryViewHolder = CarSearchHistoryViewHolder(view)
    }
}
