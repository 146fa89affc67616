/*
 * Shows flight poll results in a list presented in one of two ways, chosen by currentMode. When
 * the search state changes, the adapter builds a new delegate, delegate manager and item list on a
 * worker thread, then swaps them in on the main thread and refreshes the list. Setting currentMode
 * calls onSearchStateBroadcast, and a click in the grouper calls
 * SBLFlightSearchBackgroundJob.broadcastCurrentState. The search state always comes from the
 * hosting SBLTabbedSearchResultsActivity.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.adapter.AdapterDelegate
import com.pelratra.android.adapter.DelegateManager
import com.pelratra.android.streamingsearch.model.sblflight.ResultsGrouper
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightPollResponse
import com.pelratra.android.streamingsearch.results.list.SearchStateChangedListener
import com.pelratra.android.streamingsearch.results.list.StreamingResultsListFragment
import com.pelratra.android.streamingsearch.results.list.combined.CombinedTicketsDelegate
import com.pelratra.android.streamingsearch.service.StreamingSearchState
import com.pelratra.android.streamingsearch.service.sblflight.SBLFlightSearchBackgroundJob
import com.pelratra.android.streamingsearch.service.sblflight.SBLFlightSearchState
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import org.koin.android.ext.android.inject

class TicketBuilderResultsListFragment : 
    StreamingResultsListFragment<
        TicketBuilderResultsListFragment.ResultsAdapter,
        SBLFlightPollResponse
    >(
        R.layout.streamingsearch_results_phoenix_flights_tabbed_listfragment,
        R.string.FLIGHT_RESULTS_MESSAGE_ALL_FILTERED,
        R.string.FLIGHT_RESULT_SCREEN_MENU_LABEL_SHOW_ALL,
        R.string.FLIGHT_RESULT_SCREEN_MESSAGE_NO_FLIGHTS
    ) {

    enum class ResultsMode {
        COMBINED_TICKETS, TICKET_BUILDER
    }

    private val schedulersProvider: SchedulersProvider by inject()
    // The setter stores the new mode before calling onSearchStateBroadcast, so any rebuild started
    // by that call already reads the new value.
    var currentMode: ResultsMode = ResultsMode.COMBINED_TICKETS
        set(value) {
            field = value
            onSearchStateBroadcast()
        }
    // Built once per fragment, with onGroupClicked as its callback, and the same instance goes to
    // every CombinedTicketsDelegate the adapter creates.
    val resultsGrouper: ResultsGrouper = ResultsGrouper(::onGroupClicked)

    private fun onGroupClicked() {
        SBLFlightSearchBackgroundJob.broadcastCurrentState()
    }

    override fun filtersHideAllResults(): Boolean {
        // With no search state, filters are treated as not hiding everything.
        return getSearchState()?.filtersHideAllResults() ?: false
    }

    override fun getEmptyView(layoutView: View): EmptyExplanationLayout {
        // Looks the view up in the activity, not in layoutView, and the !! throws if the activity
        // is gone or has no view with that id.
        return activity?.findViewById<EmptyExplanationLayout>(R.id.emptyView)!!
    }

    override fun resetFilters() {
        getSearchState()?.resetFilters(activity)
    }

    override fun constructAdapter(): ResultsAdapter {
        return ResultsAdapter()
    }

    override fun getSearchState(): SBLFlightSearchState? {
        // The cast throws if the fragment sits in any other activity type.
        return (activity as SBLTabbedSearchResultsActivity).getSearchState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // A delegate supplies the adapter delegates and the data objects for one search state, and is
    // then handed the layout manager once they are in place.
    interface ResultsDelegate {
        fun initializeDelegateManager(
            searchState: SBLFlightSearchState
        ): List<AdapterDelegate<*, *>>

        fun initializeDataObjects(
            context: Context?,
            searchState: SBLFlightSearchState
        ): List<Any>

        fun onSearchStateChanged(layoutManager: LinearLayoutManager)
    }

    inner class ResultsAdapter() : SearchStateChangedListener() {

        /**
         * Stays null until the first rebuild finishes, and is only assigned on the main thread.
         */
        var resultsDelegate: ResultsDelegate? = null

        init {
            manager = DelegateManager()
            dataObjects = ArrayList()
        }
        private fun initializeDataObjects(
            delegate: ResultsDelegate,
            dataObjects: MutableList<Any>,
            searchState: SBLFlightSearchState
        ) {
            // The delegate receives the activity, which may be null if the fragment is detached.
            val delegateDataObjects = delegate.initializeDataObjects(activity, searchState)
            dataObjects.addAll(delegateDataObjects)
        }

        private fun initializeDelegateManager(
            delegate: ResultsDelegate,
            manager: DelegateManager<Any>,
            searchState: SBLFlightSearchState
        ) {
            for (delegateItem in delegate.initializeDelegateManager(searchState)) {
                manager.addDelegate(delegateItem)
            }
        }

        override fun onSearchStateChanged() {
            val searchState = getSearchState()
            addSubscription(
                Single.fromSupplier {
                    // currentMode is read on the worker thread when the rebuild starts, so a later
                    // mode change needs its own rebuild.
                    val newDelegate: ResultsDelegate = when {
                        currentMode == ResultsMode.COMBINED_TICKETS -> CombinedTicketsDelegate(activity, resultsGrouper)
                        else -> TicketBuilderDelegate(activity)
                    }
                    val tuple = Triple(
                        DelegateManager<Any>(),
                        ArrayList<Any>(),
                        newDelegate
                    )
                    // Without a usable poll response, the triple keeps an empty manager and list,
                    // so the swap clears the shown results.
                    if (StreamingSearchState.hasSafePollResponse(searchState)) {
                        initializeDelegateManager(newDelegate, tuple.first, searchState!!)
                        initializeDataObjects(newDelegate, tuple.second, searchState!!)
                    }
                    tuple
                }
                    .subscribeOn(schedulersProvider.newThread())
                    .observeOn(schedulersProvider.main())
                    .subscribe(
                        { tuple ->
                            manager = tuple.first
                            // The new manager, list and delegate are swapped in together on the
                            // main thread, so the adapter never reads a half-built list.
                            dataObjects = tuple.second
                            resultsDelegate = tuple.third
                            val triggeredFilters = searchState?.evaluateChangesAndUpdateActiveFilterState()
                            // Only an explicit true scrolls back to the top; false or a missing
                            // search state keeps the current position.
                            if (triggeredFilters == true) {
                                lm.scrollToPosition(0)
                            }
                            // The delegate adjusts the layout manager before notifyDataSetChanged
                            // redraws the new items.
                            tuple.third.onSearchStateChanged(lm)
                            notifyDataSetChanged()
                        },
                        RxUtils.rx3LogExceptions()
                    )
            )
        }
    }
}
