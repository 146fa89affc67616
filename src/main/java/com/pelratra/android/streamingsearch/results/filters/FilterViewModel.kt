/*
 * Base for filter view models that report expand and collapse events through an injected tracker;
 * subclasses implement track, and clearing the model sends a collapse event.
 */
package com.pelratra.android.streamingsearch.results.filters

import androidx.lifecycle.ViewModel
import com.pelratra.android.appbase.tracking.SearchFilterTracking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class FilterViewModel<FILTER_NAME> : ViewModel(), KoinComponent {
    var filter: FILTER_NAME? = null
    var searchId: String? = null
    protected val vestigoFilterChangesTracker: SearchFilterTracking by inject()

    protected abstract fun track(action: SearchFilterTracking.ExpandCollapseAction)

    override fun onCleared() {
        // Collapse is tracked only if the caller set both filter and searchId before the model was
        // cleared.
        if (filter != null && searchId != null) {
            track(SearchFilterTracking.ExpandCollapseAction.COLLAPSE)
        }
        super.onCleared()
    }
}
