/*
 * Supplies the list with one adapter delegate and its data: a CombinedTicketItem per grouped trip,
 * built from the search state's latest poll response. The adapter delegate inflates the combined
 * ticket layout and wraps it in a CombinedTicketViewHolder through a shared factory object.
 */
package com.pelratra.android.streamingsearch.results.list.combined

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.adapter.AdapterDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.streamingsearch.model.sblflight.ResultsGrouper
import com.pelratra.android.streamingsearch.results.list.sblflight.TicketBuilderResultsListFragment
import com.pelratra.android.streamingsearch.service.sblflight.SBLFlightSearchState
import com.pelratra.android.swoodoo.R

/**
 * The combined tickets mode of the select-by-leg list: whole trips, filtered and sorted by the
 * search state, with similar trips folded into groups by the grouper.
 */
class CombinedTicketsDelegate(
    private val activity: FragmentActivity?,
    private val resultsGrouper: ResultsGrouper
) : TicketBuilderResultsListFragment.ResultsDelegate {

    override fun initializeDelegateManager(searchState: SBLFlightSearchState): List<AdapterDelegate<*, *>> =
        listOf(CombinedTicketAdapterDelegate())

    override fun initializeDataObjects(context: Context?, searchState: SBLFlightSearchState): List<Any> {
        // Until the search has both a poll response and a request, the list is empty rather than
        // partial.
        val pollResponse = searchState.pollResponse ?: return emptyList()
        val request = searchState.request ?: return emptyList()
        // A sort the user picked wins; otherwise the state's default sort applies.
        val sort = searchState.sblSort ?: searchState.defaultSort
        val results = pollResponse.getFilteredSortedRoundTripResults(sort)
        // Grouping runs on the already filtered and sorted trips, and each resulting item carries
        // the same request and response.
        return resultsGrouper.group(results, pollResponse).map { CombinedTicketItem(request, pollResponse, it) }
    }

    override fun onSearchStateChanged(layoutManager: LinearLayoutManager) {
    }

    private class CombinedTicketAdapterDelegate : AbstractViewHolderDelegate<CombinedTicketItem, CombinedTicketViewHolder>(
        R.layout.sbl_streamingsearch_flights_results_listitem_combined_ticket,
        CombinedTicketItem::class.java,
        CombinedTicketViewFactory
    )

    /**
     * Stateless, so one instance serves every delegate.
     */
    private object CombinedTicketViewFactory : ViewFactory<View, CombinedTicketViewHolder> {
        override fun call(view: View): CombinedTicketViewHolder = CombinedTicketViewHolder(view)
    }
}
