package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.account.history.model.AccountHistoryHotelSearch
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.swoodoo.R

/**
 * {@link AbstractViewHolderDelegate} implementation for {@link com.pelratra.android.account.history.model.AccountHistoryHotelSearch}
 * data items. That means it is a link between a {@link androidx.recyclerview.widget.RecyclerView} and a {@link HotelSearchHistoryViewHolder}.
 */
class SearchHistoryHotelAdapter :
    AbstractViewHolderDelegate<AccountHistoryHotelSearch, HotelSearchHistoryViewHolder>(
        R.layout.smarty_search_history_hotel_row,
        AccountHistoryHotelSearch::class.java,
        SearchHistoryHotelViewHolderCreator
    ) {

    /**
     * {@link ViewFactory} implementation for {@link HotelSearchHistoryViewHolder}.
     */
    private object SearchHistoryHotelViewHolderCreator : ViewFactory<View, HotelSearchHistoryViewHolder> {
        /**
         * Only wraps the given row view in a holder. It keeps no state, so one shared object
         * serves every adapter instance. This delegate adds no binding of its own.
         */
        override fun call(view: View): HotelSearchHistoryViewHolder = HotelSearchHistoryViewHolder(view)
    }
}
