/*
 * Base for car result map screens that reads the CarSearchState from the hosting
 * StreamingCarSearchResultsActivity on every access instead of caching it. Search failures and
 * state broadcasts refresh the subclass's filters button from that state, and a broadcast then
 * hands the state to the subclass.
 */
package com.pelratra.android.streamingsearch.results.list.car.map

import android.os.Bundle
import android.view.View
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.streamingsearch.results.list.car.CarSearchListView
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.common.ResultsListViews
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import org.koin.android.ext.android.inject

abstract class CarsMapFragment : BaseFragment(), CarSearchListView {

    protected val vestigoSearchTracker: ResultsPageTracker by inject()

    /**
     * Null when the fragment is not attached to an activity; searchState is then null too, and
     * that null reaches both the filters update and onSearchStateUpdated.
     */
    protected val searchResultsActivity: StreamingCarSearchResultsActivity?
        get() = activity?.let { ContextUtils.castContextTo(it, StreamingCarSearchResultsActivity::class.java) }

    protected val searchState: CarSearchState?
        get() {
            val srActivity = searchResultsActivity
            return srActivity?.searchState
        }

    protected abstract val filtersFab: View?
    abstract fun onSearchStateUpdated(searchState: CarSearchState?)

    override fun onSearchUpdateStarted() {}

    override fun onSearchFailed() {
        filtersFab?.apply {
            ResultsListViews.updateFiltersCardVisibility(this, searchState)
        }
    }

    override fun onSearchStateBroadcast() {
        filtersFab?.apply {
            ResultsListViews.updateFiltersCardVisibility(this, searchState)
        }
        // Runs after the filters button update, so subclasses see the button already matching this
        // state.
        onSearchStateUpdated(searchState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun saveState(): Bundle? = null
}
