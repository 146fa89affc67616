/*
 * Contract for registering filter selections; the emitted Int is treated by callers as a failure
 * count.
 */
package com.pelratra.android.filterselection

import com.pelratra.android.search.filters.model.filterselection.FilterSelection
import io.reactivex.rxjava3.core.Single

interface FilterSelectionRepository {
    fun registerFilterSelections(filterSelections: List<FilterSelection>): Single<Int>
}
