package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch
import com.pelratra.android.adapter.AdapterDelegate2
import com.pelratra.android.swoodoo.R

/**
 * The {@link AdapterDelegate2} implementation for {@link com.pelratra.android.account.history.model.AccountHistoryFlightSearch}
 * data items. That means it is a link between a {@link androidx.recyclerview.widget.RecyclerView} and a {@link FlightSearchHistoryViewHolder}.
 */
class SearchHistoryFlightAdapter :
    AdapterDelegate2<AccountHistoryFlightSearch, FlightSearchHistoryViewHolder>(
        R.layout.smarty_search_history_flight_row,
        AccountHistoryFlightSearch::class.java
    ) {

    /**
     * Holder creation and binding are overridden directly here instead of going through a factory
     * object.
     */
    override fun createViewHolder(itemView: View): FlightSearchHistoryViewHolder = FlightSearchHistoryViewHolder(itemView)

    /**
     * Binding passes only the history item. No shared search state reaches this row.
     */
    override fun onBindViewHolder(holder: FlightSearchHistoryViewHolder, data: AccountHistoryFlightSearch) =
        holder.bindTo(data)
}
