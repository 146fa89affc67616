/*
 * Turns car, flight and stays filter changes into filter selection records and sends them to a
 * repository in the background. Each public process method passes its change's login flag,
 * previous and new filter data and search id to one generic helper. It also passes a lambda that
 * asks the new data to diff itself against the old data and tags each selection as coming from
 * filter history or from the user. The helper runs the repository call on the io scheduler,
 * observes the result on main, and logs any positive failure count as an error.
 */
package com.pelratra.android.filterselection

import app.rx.SchedulersProvider
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.details.carfilter.CarFilterChange
import com.pelratra.android.details.carfilter.FilterChangeProcessor
import com.pelratra.android.details.carfilter.FlightsFilterChange
import com.pelratra.android.details.carfilter.StaysFilterChange
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.search.filters.model.filterselection.FilterSelection
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionSource

class FilterSelectionSearchStateProcessor(
    private val schedulersProvider: SchedulersProvider,
    private val filterSelectionChangesRepository: FilterSelectionRepository
) : FilterChangeProcessor {

    companion object {
        private const val TAG = "FilterSelectionSearchStateProcessor"
    }

    /**
     * Registers the selections derived from one filter change. The first state of a search, a
     * change without a new state, or a logged-out user, produces no request.
     */
    private fun <FilterData : Any> processChange(isLoggedIn: Boolean,
                                                 previousState: FilterData?,
                                                 newState: FilterData?,
                                                 searchId: String?,
                                                 handleChanges: (old: FilterData, new: FilterData, searchId: String?) -> List<FilterSelection>
    ) {
        // Both states must be non-null because handleChanges takes non-null data; a null previous
        // state leaves nothing to diff against.
        if (isLoggedIn && previousState != null && newState != null) {
            val selections = handleChanges(previousState, newState, searchId)
            // An empty diff sends no request at all, so the repository never receives an empty
            // list from here.
            if (selections.isNotEmpty()) {
                // The Disposable is neither kept nor disposed, so the request runs to completion
                // regardless of the caller's lifecycle; an error from the Single goes to the
                // RxUtils logging handler instead of the success branch.
                filterSelectionChangesRepository
                    .registerFilterSelections(selections)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe({ errorCount ->
                        if (errorCount > 0) {
                            // Only the count is reported, not which selections failed; for
                            // example, 2 failures out of 5 log "2 filter selections failed to be
                            // processed".
                            CrashReporter.error(TAG, "$errorCount filter selections failed to be processed")
                        }
                    }, RxUtils.rx3LogExceptions())
            }
        }
    }

    /**
     * Only FILTER_HISTORY keeps its meaning; every other ResultSource value maps to USER.
     */
    private fun ResultSource.toFilterSelectionSource(): FilterSelectionSource {
        return if (this == ResultSource.FILTER_HISTORY) FilterSelectionSource.FILTER_HISTORY else FilterSelectionSource.USER
    }

    override fun processCarsFilterChange(change: CarFilterChange) {
        processChange(change.isLoggedIn, change.previousState, change.newState, change.searchId) { old, new, searchId ->
            new.generateFilterSelectionsFrom(old, searchId, new.lastChangeSource.toFilterSelectionSource())
        }
    }

    override fun processFlightsFilterChange(change: FlightsFilterChange) {
        processChange(change.isLoggedIn, change.previousState, change.newState, change.searchId) { old, new, searchId ->
            new.generateFilterSelectionsFrom(old, searchId, new.lastChangeSource.toFilterSelectionSource())
        }
    }

    override fun processStaysFilterChange(change: StaysFilterChange) {
        processChange(change.isLoggedIn, change.previousState, change.newState, change.searchId) { old, new, searchId ->
            new.generateFilterSelectionsFrom(old, searchId, new.lastChangeSource.toFilterSelectionSource())
        }
    }
}
