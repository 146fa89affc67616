/*
 * Serves as the base for car results fragments that read search state from the hosting
 * StreamingCarSearchResultsActivity. A search failure or a state broadcast refreshes the filters
 * control's visibility from that state. A broadcast then also hands the same state to the subclass
 * through onSearchStateUpdated. Subclasses supply the filters view, the filter card offset and
 * that state handler.
 */
package com.pelratra.android.streamingsearch.results.list.car.fragment

import android.os.Bundle
import android.view.View
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.streamingsearch.results.list.car.CarSearchListView
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.common.ResultsListViews
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import org.koin.android.ext.android.inject

/** Base fragment class for Car results. */
abstract class AbstractCarResultsFragment : BaseFragment(), CarSearchListView {

    /**
     * Injected lazily through Koin, so it is resolved on first access.
     */
    protected val vestigoSearchTracker: ResultsPageTracker by inject()

    /**
     * We are responsible for updating the filters fab visibility when the search state changes.
     */
    protected abstract val filtersFab: View?

    /**
     * @see [CarSearchListView.filterCardOffset]
     */
    abstract override val filterCardOffset: Int

    /**
     * @see [CarSearchListView.onSearchUpdateStarted].
     */
    override fun onSearchUpdateStarted() {
        // no op
    }

    /**
     * @see [CarSearchListView.onSearchFailed].
     */
    override fun onSearchFailed() {
        // Copied to a local so the null check still holds for the call, because the abstract
        // getter may return a different value on each read.
        val filtersFab = filtersFab
        if (filtersFab != null) {
            ResultsListViews.updateFiltersCardVisibility(filtersFab, searchState)
        }
    }

    /**
     * @see [CarSearchListView.onSearchStateBroadcast].
     */
    override fun onSearchStateBroadcast() {
        val filtersFab = filtersFab
        if (filtersFab != null) {
            ResultsListViews.updateFiltersCardVisibility(filtersFab, searchState)
        }
        // Runs after the visibility update, and also when filtersFab is null.
        onSearchStateUpdated(searchState)
    }

    /**
     * This is called when search state is broadcast.
     *
     * @param searchState search state
     */
    abstract fun onSearchStateUpdated(searchState: CarSearchState?)

    protected val searchResultsActivity: StreamingCarSearchResultsActivity?
        get() = try {
            activity?.let { ContextUtils.castContextTo(it, StreamingCarSearchResultsActivity::class.java) }
        } catch (e: Exception) {
            CrashReporter.crashlytics(e)
            null
        }

    protected val searchState: CarSearchState?
        get() {
            return searchResultsActivity?.searchState
        }

    protected val isKoreanLocation: Boolean
        get() = searchState?.run { pollResponse?.isKoreanLocation } ?: false

    open fun saveState(): Bundle? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
